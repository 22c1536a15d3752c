/*
 * Renders purchase-list rows in a multi-type RecyclerView. onCreateViewHolder inflates
 * item_purchase_list into a PurchaseListHolder, and bindViewHolder casts the holder and item
 * before bindItem fills the cover, name, price and a deleted marker. The item id reaches
 * OnListItemClickListener only through taps on the menu icon, and only when a listener was given.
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
import com.peltebex.halowarehouse.purchase.holder.PurchaseListHolder;
import com.peltebex.halowarehouse.purchase.bean.PurchaseListItem;

import library.view.LoadingImageView;

/**
 * 采购单列表适配器
 */
public class PurchaseListAdapter extends ItemProvider {
    private Activity activity;
    private OnListItemClickListener listener;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createItemViewHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // The casts assume this provider is registered only for PurchaseListItem and that its
        // holders come from createItemViewHolder; any other pairing throws ClassCastException.
        bindItem((PurchaseListHolder) holder, (PurchaseListItem) item);
    }

    public PurchaseListAdapter(Activity activity, OnListItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected PurchaseListHolder createItemViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new PurchaseListHolder(inflater.inflate(R.layout.item_purchase_list, parent, false));
    }

    protected void bindItem(@NonNull PurchaseListHolder holder, @NonNull final PurchaseListItem item) {
        holder.mainImage.loadGlideImage(item.cover, LoadingImageView.Type.SMALL);
        holder.titleText.setText(item.name);
        // sell_price is joined after the ¥ sign with no formatting, so it appears exactly as the
        // bean holds it.
        holder.priceText.setText("¥" + item.sell_price);
        // Only is_deleted equal to "1" shows the icon; null or any other value hides it. Both
        // branches are needed because recycled holders keep the previous row's visibility, and
        // INVISIBLE keeps the icon's space so the row layout doesn't shift.
        if ("1".equals(item.is_deleted)) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            holder.menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item.id);
                }
            });
        }
    }

    public interface OnListItemClickListener {
        void onItemClick(String listId);
    }
}
