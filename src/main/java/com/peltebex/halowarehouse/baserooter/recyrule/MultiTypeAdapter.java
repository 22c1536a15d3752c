package com.peltebex.halowarehouse.baserooter.recyrule;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of which each item view type has own view method and binding method. {@link
 * ItemTypeMapper} could be implemented by this Adapter if you want to map other types to a
 * registered type class via the RuleManager's store  (Be sure {@link #registerGlobalProviders()} is
 * called).
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTypeMapper,
        ProviderRegistry {

    /** Items to display in a RecyclerView. */
    protected final List<? extends RecyclerItem> items;
    /** LayoutInflater to create view. */
    protected LayoutInflater inflater;
    /** The store or other registry of which one type specifically corresponds to a provider. */
    protected ProviderRegistry registry = new ProviderStore();

    /**
     * This uses a fresh private ProviderStore, so providers must be registered on this adapter
     * before items are shown.
     */
    public MultiTypeAdapter(@NonNull List<? extends RecyclerItem> items) {
        this.items = items;
    }

    /**
     * All registry calls go to the given registry, which may also be shared with other adapters.
     */
    public MultiTypeAdapter(@NonNull List<? extends RecyclerItem> items,
                            ProviderRegistry registry) {
        this.registry = registry;
        this.items = items;
    }


    /**
     * Get the subclass of itemClass which corresponds to a certain Provider. This method provides a
     * possibility that the model does not correspond to any provider.
     *
     * <p>You could map item model to another model here if you need.
     */
    @NonNull
    @Override
    public Class getItemClass(@NonNull RecyclerItem item) {
        return item.getClass();
    }

    /**
     * Do nothing. Post-process your item model here if needed.
     *
     * @return The modified model. Default return the same one.
     */
    @NonNull
    @Override
    public RecyclerItem normalizeItem(@NonNull RecyclerItem item) {
        return item;
    }

    /** Get the position of the corresponding provider of the item. */
    @Override
    public int getItemViewType(int position) {
        // The view type is the provider index; an item with no matching registered type throws
        // ProviderNotFoundException.
        return getProviderIndex(getItemClass(items.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made once from the first parent's context and then reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        return getProvider(viewType).onCreateViewHolder(inflater, parent);
    }

    public int getViewTypeAt(int position) {
        return getProviderIndex(getItemClass(items.get(position)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the position, and the item goes through
        // normalizeItem before binding.
        int viewType = getViewTypeAt(position);
        RecyclerItem item = items.get(position);


        ItemProvider provider = getProvider(viewType);

        provider.onBindViewHolder(holder, normalizeItem(item));
    }

    /** Get the total item count of RecyclerView.Adapter. */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Register all the providers into the adapter's own mapper from the RuleManager's store global
     * providers.
     *
     * <p>This method can pass the whole registered providers to the adapter. The method must be
     * called if you use the RuleManager's store.</p>
     */
    public void registerGlobalProviders() {
        // The global store pairs types and providers by index. Types already registered here are
        // skipped, so local registrations win over global ones.
        for (int i = 0; i < RuleManager.getRegisteredTypes().size(); i++) {
            Class type = RuleManager.getRegisteredTypes().get(i);
            ItemProvider provider = RuleManager.getProviders().get(i);
            if (!getRegisteredTypes().contains(type)) {
                register(type, provider);
            }
        }
    }

    /**
     * Register all the providers into the adapter's own mapper.
     */
    public void registerProviders(@NonNull ProviderStore store) {
        // Unlike registerGlobalProviders, nothing is skipped here. A type already present goes
        // through the registry's own register rules, and in ProviderStore that replaces the
        // provider.
        for (int i = 0; i < store.getRegisteredTypes().size(); i++) {
            registry.register(store.getRegisteredTypes().get(i), store.getProviders().get(i));
        }
    }

    @Override
    public void register(@NonNull Class<? extends RecyclerItem> typeClazz,
                         @NonNull ItemProvider provider) {
        registry.register(typeClazz, provider);

    }

    @Override
    public int getProviderIndex(@NonNull Class<? extends RecyclerItem> clazz) throws ProviderNotFoundException {
        int index = registry.getProviderIndex(clazz);
        // A negative index from the registry means no match, and it is turned into an exception
        // here.
        if (index < 0) {
            throw new ProviderNotFoundException(clazz);
        }
        return index;
    }

    @Override
    @NonNull
    public ArrayList<Class<? extends RecyclerItem>> getRegisteredTypes() {
        return registry.getRegisteredTypes();
    }

    @Override
    @NonNull
    public ArrayList<ItemProvider> getProviders() {
        return registry.getProviders();
    }

    @Override
    @NonNull
    public ItemProvider getProvider(int index) {
        return registry.getProvider(index);
    }

    @Override
    @NonNull
    public <T extends ItemProvider> T findProvider(@NonNull Class<? extends RecyclerItem> typeClazz) {
        return registry.findProvider(typeClazz);
    }
}
