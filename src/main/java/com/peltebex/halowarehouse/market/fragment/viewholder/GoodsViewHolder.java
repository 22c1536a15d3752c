/*
 * Looks up the five text views of a goods row once, so binding code can set their text without
 * repeated findViewById calls.
 */
package com.peltebex.halowarehouse.market.fragment.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

public class GoodsViewHolder extends RecyclerView.ViewHolder {

    public TextView tvGoodsName;
    public TextView tvPrice;
    public TextView tvNum;
    public TextView tvDetail;
    public TextView tvPriceType;

    public GoodsViewHolder(View itemView) {
        super(itemView);
        // Each id must exist in the row layout given to this holder, or its field stays null.
        tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
        tvPrice = itemView.findViewById(R.id.tv_price);
        tvNum = itemView.findViewById(R.id.tv_num);
        tvDetail = itemView.findViewById(R.id.tv_detail);
        tvPriceType = itemView.findViewById(R.id.tv_price_type);
    }
}
