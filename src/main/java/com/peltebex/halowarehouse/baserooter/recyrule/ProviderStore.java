package com.peltebex.halowarehouse.baserooter.recyrule;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;

/**
 * Parallel lists storing the supervised types and their corresponding Providers. The providers
 * here could be registered to a MultiTypeAdapter's own store.
 */
public final class ProviderStore implements ProviderRegistry {

    private final String tag = ProviderStore.class.getSimpleName();
    /**
     * registeredTypes and providers are parallel lists: the provider for registeredTypes[i] is
     * providers[i].
     */
    private ArrayList<Class<? extends RecyclerItem>> registeredTypes = new ArrayList<>();
    private ArrayList<ItemProvider> providers = new ArrayList<>();

    @Override
    public void register(@NonNull Class<? extends RecyclerItem> typeClazz,
                         @NonNull ItemProvider provider) {
        // A new type is appended. A repeated type keeps its index and only its provider is
        // replaced, so existing view type values stay valid.
        if (!registeredTypes.contains(typeClazz)) {
            registeredTypes.add(typeClazz);
            providers.add(provider);
        } else {
            final int index = registeredTypes.indexOf(typeClazz);
            providers.set(index, provider);
            Log.w(tag, "You have registered the " + typeClazz.getSimpleName() + " type. It will " +
                    "override the original provider.");
        }
    }

    /**
     * The returned value is same as the result of
     * {@link MultiTypeAdapter#getItemViewType(int)}.
     */
    @Override
    public int getProviderIndex(@NonNull Class<? extends RecyclerItem> typeClazz) {
        // An exact class match is tried first, then the first registered supertype in registration
        // order, else -1. Example: with A at 0 and B extends A at 1, a C extends B gets 0.
        int index = registeredTypes.indexOf(typeClazz);
        if (index < 0) {
            /*
             * Circle through the registeredTypes to find the first registered index at which
             * position clazz is a subclass of the registeredType. This is a fall-back case. The
             * correct operation should inject the subclass of the parent model which you want into
             * the adapter from ProviderStore.
             */
            for (int i = 0; i < registeredTypes.size(); i++) {
                if (registeredTypes.get(i).isAssignableFrom(typeClazz)) {
                    return i;
                }
            }
        }
        return index;
    }

    @Override
    @NonNull
    public ArrayList<Class<? extends RecyclerItem>> getRegisteredTypes() {
        // The live list is returned, so changes to it change the store.
        return registeredTypes;
    }

    @Override
    @NonNull
    public ArrayList<ItemProvider> getProviders() {
        return providers;
    }

    @Override
    @NonNull
    public ItemProvider getProvider(int index) {
        return providers.get(index);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public <T extends ItemProvider> T findProvider(
            @NonNull Class<? extends RecyclerItem> typeClazz) {
        // With no match the index is -1, and getProvider then throws IndexOutOfBoundsException.
        return (T) getProvider(getProviderIndex(typeClazz));
    }
}
