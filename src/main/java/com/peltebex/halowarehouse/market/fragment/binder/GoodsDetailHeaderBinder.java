/*
 * Renders a GoodsDetailHeaderItem into the header row of the goods detail list. The adapter first
 * calls onCreateViewHolder, which inflates item_header_goods_detail into a GoodsViewHolder. It
 * then calls onBindViewHolder, which casts the holder and item and writes the header fields into
 * the text views.
 */
package com.peltebex.halowarehouse.market.fragment.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.market.fragment.viewholder.GoodsViewHolder;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsDetailHeaderItem;
import com.peltebex.halowarehouse.purchase.PurchaseViewHelper;

public class GoodsDetailHeaderBinder extends ItemProvider {
    private Activity activity;
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHeaderViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts assume this provider is registered only for GoodsDetailHeaderItem, and that
        // the holder came from createHeaderViewHolder. Any other pairing throws
        // ClassCastException.
        bindHeader((GoodsViewHolder) holder, (GoodsDetailHeaderItem) item);
    }

    public GoodsDetailHeaderBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected GoodsViewHolder createHeaderViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without attaching it, which leaves attaching to the RecyclerView.
        return new GoodsViewHolder(
                inflater.inflate(R.layout.item_header_goods_detail, parent, false));
    }

    protected void bindHeader(@NonNull GoodsViewHolder holder,
                              @NonNull GoodsDetailHeaderItem item) {

        holder.tvGoodsName.setText(item.name);
        // The price-type label is filled by PurchaseViewHelper from sell_type instead of showing
        // the raw value.
        PurchaseViewHelper.setPriceLabel(holder.tvPriceType,item.sell_type);
        holder.tvPrice.setText(item.sell_price);
        // Stock gets the label prefix 库存:. Because of string concatenation, a null inventory shows
        // as the text null.
        holder.tvNum.setText("库存:" + item.inventory);
        holder.tvDetail.setText(item.content);
    }
}
