/*
 * Shows cart rows (PurchaseCarItem) in item_purchase_car views for the shared ItemProvider list
 * and reports taps through CarActionListener. Each row is in one of three states, chosen from the
 * item's two flags. In the normal state a tap opens PurchaseGoodsActivity. In the editable state a
 * left delete icon is shown. In the delete-ready state the content is shifted left by 60dp and the
 * right delete text fires onDeleteClick. Taps only flip flags on the item and call the listener,
 * and the adapter makes no redraw call itself, so the listener has to refresh the list before a
 * new state shows.
 */
package com.peltebex.halowarehouse.purchase.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.purchase.PurchaseGoodsActivity;
import com.peltebex.halowarehouse.purchase.holder.PurchaseCarHolder;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;

import library.util.DensityUtils;
import library.view.LoadingImageView;

public class PurchaseCarAdapter extends ItemProvider {
    private Activity activity;
    private CarActionListener listener;
    /**
     * onEditMode fires after a row enters the delete-ready state, onDeleteClick passes the row's
     * id, and onCancelDelete fires after a row leaves the delete-ready state.
     */
    public interface CarActionListener {
        void onEditMode();
        void onDeleteClick(String id);
        void onCancelDelete();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createCarHolder(inflater,parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts assume this provider only receives PurchaseCarItem rows and holders made by
        // onCreateViewHolder.
        bindCarItem((PurchaseCarHolder)holder, (PurchaseCarItem)item);
    }

    public PurchaseCarAdapter(Activity activity,CarActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected PurchaseCarHolder createCarHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_purchase_car, parent, false);
        return new PurchaseCarHolder(view);
    }

    /**
     * canDelete is checked before isEditable, so a row with both flags set shows the delete-ready
     * layout.
     */
    protected void bindCarItem(@NonNull final PurchaseCarHolder holder, @NonNull final PurchaseCarItem item) {
        if (item.canDelete) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            // The negative margin pulls the screen-wide content left by the pixel value
            // DensityUtils gives for 60.
            params.leftMargin = DensityUtils.dp2px(activity, 60) * -1;
            holder.contentLayout.setLayoutParams(params);
            holder.arrowIcon.setVisibility(View.INVISIBLE);
            holder.deleteLeftIcon.setVisibility(View.GONE);
            holder.rightDeleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(item.id);
                }
            });
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before the callback, so a refresh started by
                    // onCancelDelete already binds this row in its non-delete state.
                    item.canDelete = false;
                    listener.onCancelDelete();
                }
            });
        } else {
            // The margin is reset to zero because a recycled holder may still carry the -60dp
            // shift from an earlier delete-ready row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(activity, 0) * -1;
            holder.contentLayout.setLayoutParams(params);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            if (item.isEditable) {
                holder.deleteLeftIcon.setVisibility(View.VISIBLE);
                holder.deleteLeftIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before onEditMode, so the next bind of this item takes
                        // the delete-ready branch.
                        item.canDelete = true;
                        listener.onEditMode();
                    }
                });
                // The row-tap handler is removed so that a recycled row's earlier open-goods or
                // cancel-delete handler cannot fire while the delete icon is shown.
                holder.contentLayout.setOnClickListener(null);
            } else {
                holder.deleteLeftIcon.setVisibility(View.GONE);
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseGoodsActivity.start(activity, item.id,item.name);
                    }
                });
            }
        }
        holder.mainImage.loadGlideImage(item.cover, LoadingImageView.Type.SMALL);
        holder.titleText.setText(item.name);
        holder.subtitleText.setText(item.num+"个道具");
    }
}
