/*
 * Renders WriteOrderBean items: onCreateViewHolder inflates item_write_order into a
 * WriteOrderViewHolder, and onBindViewHolder casts holder and item to those types and passes them,
 * with the stored Activity, to the holder's bind method.
 */
package com.peltebex.halowarehouse.order.provider;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.order.viewholder.WriteOrderViewHolder;
import com.peltebex.halowarehouse.order.bean.WriteOrderBean;

public class WriteOrderAdapter extends ItemProvider {
    private Activity activity;

    public WriteOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // OrderAdapterRegistry.registerWriteAndCost maps WriteOrderBean here; any other item type
        // reaching this provider makes the cast throw ClassCastException.
        bindWriteOrder((WriteOrderViewHolder) holder, (WriteOrderBean) item);
    }

    @NonNull
    protected WriteOrderViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Same layout that OrderSummaryAdapter inflates; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_write_order, parent, false);
        return new WriteOrderViewHolder(view);
    }

    protected void bindWriteOrder(@NonNull WriteOrderViewHolder holder, @NonNull WriteOrderBean bean) {
        if (bean != null) {
            holder.bind(activity, bean);
        }
    }
}
