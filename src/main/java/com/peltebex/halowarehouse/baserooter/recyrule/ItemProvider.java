package com.peltebex.halowarehouse.baserooter.recyrule;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base class for providers, which map the data and the view by the {@link #onCreateViewHolder}
 * and the {@link #onBindViewHolder(RecyclerView.ViewHolder, RecyclerItem)} method.
 *
 * @param <C> The type class of the only items handled by this provider.
 */
public abstract class ItemProvider<C extends RecyclerItem, V extends RecyclerView.ViewHolder> {


    /**
     * The adapter calls this when it needs a holder for this provider's view type; the inflater
     * comes from the parent's context.
     */
    @NonNull
    protected abstract V onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent);


    /**
     * The item arrives after normalizeItem and is cast to C without a check.
     */
    protected void onBindViewHolder(@NonNull V holder,
                                    @NonNull C item) {
        bindViewHolder(holder, item);
    }

    /**
     * The same hook under the name that part of the providers implement.
     */
    protected void bindViewHolder(@NonNull V holder, @NonNull C item) {
    }

}
