/*
 * Renders MyOrderBean items as order goods rows: onCreateViewHolder inflates item_my_order_detail
 * into a MyOrderGoodsViewHolder, and onBindViewHolder casts holder and item to those types and
 * passes them, with the stored Activity, to the holder's bind method.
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
import com.peltebex.halowarehouse.order.viewholder.MyOrderGoodsViewHolder;
import com.peltebex.halowarehouse.order.bean.MyOrderBean;

public class MyOrderAdapter extends ItemProvider {
    /**
     * Passed unchanged to every holder bind for the provider's whole lifetime.
     */
    private Activity activity;

    public MyOrderAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // OrderAdapterRegistry.registerMyOrder maps MyOrderBean here; any other item type reaching
        // this provider makes the cast throw ClassCastException.
        bindMyOrder((MyOrderGoodsViewHolder) holder, (MyOrderBean) item);
    }

    @NonNull
    protected MyOrderGoodsViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_my_order_detail, parent, false);
        return new MyOrderGoodsViewHolder(view);
    }

    protected void bindMyOrder(@NonNull MyOrderGoodsViewHolder holder, @NonNull MyOrderBean bean) {
        if (bean != null) {
            holder.bind(activity, bean);
        }
    }
}
