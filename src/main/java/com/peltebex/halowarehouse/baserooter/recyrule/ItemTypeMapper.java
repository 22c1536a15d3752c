package com.peltebex.halowarehouse.baserooter.recyrule;

import android.support.annotation.NonNull;

/**
 * Map your item model to another class which (or a superclass of which you want)
 * is registered into ProviderStore.
 */
public interface ItemTypeMapper {

    /** Get type class of the item. */
    @NonNull
    Class getItemClass(@NonNull RecyclerItem item);

    /**
     * Prepare your item model for the ItemProvider of the subclass of type class
     * which the item maps to. Post-process your item model here if necessary.
     *
     * @return Normalized item model.
     * @see #getItemClass(RecyclerItem)
     */
    @NonNull
    RecyclerItem normalizeItem(@NonNull RecyclerItem item);
}
