package com.peltebex.halowarehouse.baserooter.recyrule;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * The RuleManager has only one shared instance, the store of which will be used
 * by a MultiTypeAdapter if you call {@link MultiTypeAdapter#registerGlobalProviders()}.
 */
public class RuleManager {

    /**
     * There is one static store for the whole process; an adapter only uses it after
     * registerGlobalProviders copies from it.
     */
    private static ProviderStore store = new ProviderStore();

    public static void register(@NonNull Class<? extends RecyclerItem> typeClazz,
                                @NonNull ItemProvider provider) {
        // Registration order fixes each type's index; registering a type again replaces its
        // provider at the same index.
        store.register(typeClazz, provider);
    }

    /** The returned value is same as the result of
     * {@link MultiTypeAdapter#getItemViewType(int)}. */
    public static int getProviderIndex(@NonNull Class<? extends RecyclerItem> typeClazz) {
        return store.getProviderIndex(typeClazz);
    }

    @NonNull
    public static ArrayList<Class<? extends RecyclerItem>> getRegisteredTypes() {
        return store.getRegisteredTypes();
    }

    @NonNull
    public static ArrayList<ItemProvider> getProviders() {
        return store.getProviders();
    }

    @NonNull
    public static ItemProvider getProvider(int index) {
        return store.getProvider(index);
    }

    @NonNull
    public static <T extends ItemProvider> T findProvider(
            @NonNull Class<? extends RecyclerItem> typeClazz) {
        return store.findProvider(typeClazz);
    }

    @NonNull
    public static ProviderStore getStore() {
        return store;
    }
}
