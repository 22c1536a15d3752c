/*
 * Shows warehouse header rows (PurchaseGoodsTitle) in item_purchase_type views. A clickable title
 * shows a check icon that reflects isChecked and reports taps through TitleClickListener. A
 * non-clickable title shows a fixed unselected icon and ignores taps. The warehouse name is set in
 * both cases, and changing isChecked is left to the listener.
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
import com.peltebex.halowarehouse.purchase.PurchaseViewHelper;
import com.peltebex.halowarehouse.purchase.holder.PurchaseTypeHolder;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsTitle;

public class PurchaseTitleAdapter extends ItemProvider {
    private Activity activity;
    private TitleClickListener listener;

    public interface TitleClickListener {
        void onTitleClick(PurchaseGoodsTitle title);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createTitleHolder(inflater,parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts assume only PurchaseGoodsTitle rows and holders from onCreateViewHolder reach
        // this provider.
        bindTitle((PurchaseTypeHolder)holder, (PurchaseGoodsTitle)item);
    }

    public PurchaseTitleAdapter(Activity activity, TitleClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    protected PurchaseTypeHolder createTitleHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_purchase_type, parent, false);
        return new PurchaseTypeHolder(view);
    }

    protected void bindTitle(@NonNull final PurchaseTypeHolder holder, @NonNull final PurchaseGoodsTitle title) {
        if (title.isClickable) {
            PurchaseViewHelper.setCheckIcon(holder.checkIcon, title.isChecked);
            holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title itself is passed so the host can change its isChecked. The icon
                    // only changes on the next bind.
                    listener.onTitleClick(title);
                }
            });
        } else {
            // The unselected drawable is shown whatever isChecked holds. The listener is removed
            // so a recycled holder's earlier handler cannot fire.
            holder.checkIcon.setImageResource(R.drawable.pay_btn_circle_disselect);
            holder.checkIcon.setOnClickListener(null);
        }
        holder.warehouseNameText.setText(title.name);
    }
}
