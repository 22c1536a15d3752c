/*
 * Renders CostDetailBean items in a multi-type list: onCreateViewHolder inflates the
 * item_cost_detail row into a CostDetailViewHolder, and onBindViewHolder casts the generic holder
 * and item to their concrete types and passes them, together with the Activity given at
 * construction, to the holder's bind method.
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
import com.peltebex.halowarehouse.order.viewholder.CostDetailViewHolder;
import com.peltebex.halowarehouse.order.bean.CostDetailBean;

public class CostDetailAdapter extends ItemProvider {
    private Activity activity;

    public CostDetailAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts assume this provider only receives holders it created and CostDetailBean
        // items; any other pairing throws ClassCastException.
        bindCostDetail((CostDetailViewHolder) holder, (CostDetailBean) item);
    }

    @NonNull
    protected CostDetailViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        View view = inflater.inflate(R.layout.item_cost_detail, parent, false);
        return new CostDetailViewHolder(view);
    }

    protected void bindCostDetail(@NonNull CostDetailViewHolder holder, @NonNull CostDetailBean bean) {
        if (bean != null) {
            holder.bind(activity, bean);
        }
    }
}
