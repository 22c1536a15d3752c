/*
 * Renders PayMethodBean rows and relays their clicks: the listener, given at construction or later
 * through setClickListener, is passed with the stored Activity and the bean to
 * PayMethodViewHolder.bind each time a row is bound. onCreateViewHolder inflates item_pay_method
 * into that holder, and onBindViewHolder casts holder and item to their concrete types.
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
import com.peltebex.halowarehouse.order.viewholder.PayMethodViewHolder;
import com.peltebex.halowarehouse.order.bean.PayMethodBean;

public class PayMethodAdapter extends ItemProvider {
    public static final int TYPE_CASH = 0;
    public static final int TYPE_ONLINE = 1;
    /**
     * Read at bind time, so a new listener reaches only rows bound after the change; with the
     * one-argument constructor and no setter call it stays null.
     */
    public PayMethodAdapter.OnItemClickListener clickListener;
    private Activity activity;

    public PayMethodAdapter(Activity activity) {
        this.activity = activity;
    }

    public PayMethodAdapter(Activity activity, PayMethodAdapter.OnItemClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    public void setClickListener(PayMethodAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Any item other than a PayMethodBean throws ClassCastException here.
        bindPayMethod((PayMethodViewHolder) holder, (PayMethodBean) item);
    }

    @NonNull
    protected PayMethodViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_pay_method, parent, false);
        return new PayMethodViewHolder(view);
    }

    protected void bindPayMethod(@NonNull PayMethodViewHolder holder, @NonNull PayMethodBean bean) {
        if (bean != null) {
            holder.bind(activity, bean, clickListener);
        }
    }

    /**
     * Called with a row position and the clicked view; when it fires is decided by
     * PayMethodViewHolder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
