package com.peltebex.halowarehouse.baserooter.recyrule;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * The associated stores which store the supervised type and corresponding Provider.
 *
 * <p>The registered providers here could be registered to a MultiTypeAdapter. The usual The item
 * model used in RecyclerView.Adapter is a data source class which is not used to judge the view
 * method of the corresponding item.
 */
public interface ProviderRegistry {
    /**
     * Register a certain item type and its corresponding provider with the store. The type could be
     * interface or abstract class.
     */
    void register(@NonNull Class<? extends RecyclerItem> typeClazz,
                         @NonNull ItemProvider provider);

    /**
     * The index of the Provider in the store, which is as same as the result of {@link
     * MultiTypeAdapter#getItemViewType(int)}.
     */
    int getProviderIndex(@NonNull Class<? extends RecyclerItem> typeClazz);

    /** Get all types which are mapped to a provider. */
    @NonNull
    ArrayList<Class<? extends RecyclerItem>> getRegisteredTypes();

    /** Get all providers held by this registry. */
    @NonNull
    ArrayList<ItemProvider> getProviders();

    /**
     * The index is a value from getProviderIndex and is also the adapter's view type. Code that
     * copies between registries pairs getRegisteredTypes and getProviders by this same index.
     */
    @NonNull
    ItemProvider getProvider(int index);

    /**
     * Get the corresponding provider by certain item model.
     */
    @NonNull
    <T extends ItemProvider> T findProvider(@NonNull Class<? extends RecyclerItem> typeClazz);
}
