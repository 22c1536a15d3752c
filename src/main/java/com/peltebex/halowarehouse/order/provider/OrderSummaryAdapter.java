/*
 * Renders MyOrderBean items in the compact MyOrderSimpleViewHolder form: onCreateViewHolder
 * inflates the item_write_order layout, the same one WriteOrderAdapter uses, and onBindViewHolder
 * casts holder and item and passes them, with the stored Activity, to the holder's bind method.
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
import com.peltebex.halowarehouse.order.viewholder.MyOrderSimpleViewHolder;
import com.peltebex.halowarehouse.order.bean.MyOrderBean;

public class OrderSummaryAdapter extends ItemProvider {
    private Activity activity;

    public OrderSummaryAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // OrderAdapterRegistry.registerSummaryCostPay maps MyOrderBean to this provider, while
        // registerMyOrder maps the same bean to MyOrderAdapter, so the registration a screen picks
        // decides how an order row looks.
        bindOrderSummary((MyOrderSimpleViewHolder) holder, (MyOrderBean) item);
    }

    @NonNull
    protected MyOrderSimpleViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false: RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_write_order, parent, false);
        return new MyOrderSimpleViewHolder(view);
    }

    protected void bindOrderSummary(@NonNull MyOrderSimpleViewHolder holder, @NonNull MyOrderBean bean) {
        if (bean != null) {
            holder.bind(activity, bean);
        }
    }
}
