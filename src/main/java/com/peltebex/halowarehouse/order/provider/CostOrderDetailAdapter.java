/*
 * Renders CostOrderDetailBean items in a multi-type list: onCreateViewHolder inflates the
 * item_order_cost_detail row into a CostOrderDetailViewHolder, and onBindViewHolder casts the
 * generic holder and item to those types and forwards them, with the stored Activity, to the
 * holder's bind method.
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
import com.peltebex.halowarehouse.order.viewholder.CostOrderDetailViewHolder;
import com.peltebex.halowarehouse.order.bean.CostOrderDetailBean;

public class CostOrderDetailAdapter extends ItemProvider {
    private Activity activity;

    public CostOrderDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts hold only while this provider is registered for CostOrderDetailBean alone, as
        // OrderAdapterRegistry.registerMyOrder does; another item type reaching it throws
        // ClassCastException.
        bindCostOrderDetail((CostOrderDetailViewHolder) holder, (CostOrderDetailBean) item);
    }

    @NonNull
    protected CostOrderDetailViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        View view = inflater.inflate(R.layout.item_order_cost_detail, parent, false);
        return new CostOrderDetailViewHolder(view);
    }

    protected void bindCostOrderDetail(@NonNull CostOrderDetailViewHolder holder, @NonNull CostOrderDetailBean bean) {
        if (bean != null) {
            holder.bind(activity, bean);
        }
    }
}
