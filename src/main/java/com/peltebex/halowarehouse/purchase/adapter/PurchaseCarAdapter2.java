/*
 * Renders one purchase-car row in a multi-type RecyclerView. onCreateViewHolder inflates
 * item_purchase_car into a PurchaseSimpleHolder, and bindViewHolder casts the generic holder and
 * item before bindItem fills the cover, name and item count. A tap anywhere on the row reports the
 * item's id to OnCarItemClickListener, when one was given.
 */
package com.peltebex.halowarehouse.purchase.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.purchase.holder.PurchaseSimpleHolder;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;

import library.view.LoadingImageView;

/**
 * 采购车列表适配器
 */
public class PurchaseCarAdapter2 extends ItemProvider {
    private Activity activity;
    private OnCarItemClickListener listener;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts hold only while this provider is registered for PurchaseCarItem and its
        // holders come from createItemViewHolder; any other pairing throws ClassCastException.
        bindItem((PurchaseSimpleHolder) holder, (PurchaseCarItem) item);
    }

    public PurchaseCarAdapter2(Activity activity, OnCarItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected PurchaseSimpleHolder createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is still
        // passed so the row gets layout params suited to it.
        return new PurchaseSimpleHolder(inflater.inflate(R.layout.item_purchase_car, parent, false));
    }

    protected void bindItem(@NonNull PurchaseSimpleHolder holder, @NonNull final PurchaseCarItem item) {
        holder.mainImage.loadGlideImage(item.cover, LoadingImageView.Type.SMALL);
        holder.titleText.setText(item.name);
        holder.subtitleText.setText(item.num + "个道具");
        // The listener is fixed per adapter, so a recycled holder either always gets a click
        // handler or never does, and no stale handler from another row can fire.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item.id);
                }
            });
        }
    }

    public interface OnCarItemClickListener {
        void onItemClick(String listId);
    }
}
