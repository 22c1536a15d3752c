/*
 * Fills the per-order cost header from a CostOrderDetailBean. The constructor looks up eight text
 * views and the freight layout once, and bind writes each value through setTextOrHide, adding
 * currency prefixes where needed.
 */
package com.peltebex.halowarehouse.order.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.bean.CostOrderDetailBean;

import library.util.TextViewUtil;

/**
 * 费用明细头
 */

public class CostOrderDetailViewHolder extends RecyclerView.ViewHolder {

    private TextView rentalText;
    private TextView sellTypeText;
    private TextView bondText;
    private TextView freightText;
    private TextView orderTimeText;
    private TextView orderNoText;
    private TextView totalText;
    /**
     * Receives the bracketed freight note built in bind.
     */
    private TextView friPriceText;
    private LinearLayout freightLayout;

    public CostOrderDetailViewHolder(View itemView) {
        super(itemView);

        rentalText = ViewFinder.findView(itemView, R.id.tvRental);
        sellTypeText = ViewFinder.findView(itemView, R.id.tvSellType);
        bondText = ViewFinder.findView(itemView, R.id.tvBond);
        freightText = ViewFinder.findView(itemView, R.id.tvFreight);
        orderTimeText = ViewFinder.findView(itemView, R.id.tvOrderTime);
        orderNoText = ViewFinder.findView(itemView, R.id.tvOrderEmo);
        totalText = ViewFinder.findView(itemView, R.id.tvTotal);
        friPriceText = ViewFinder.findView(itemView, R.id.tvFriPrice);

        freightLayout = ViewFinder.findView(itemView, R.id.llFreight);
    }

    public void bind(final Activity mContext, final CostOrderDetailBean data) {
        String created_at = data.created_at;
        String order_no = data.order_no;
        String amount = data.amount;
        String price = data.price;
        String bond = data.deposit;
        String freight = data.freight;
        String postage_type = data.postage_type;
        TextViewUtil.setTextOrHide(orderTimeText, created_at);
        TextViewUtil.setTextOrHide(orderNoText, order_no);
        // price and amount are joined without a null check, so a null value still yields a
        // non-null string such as "¥\tnull"; deposit and freight are checked and passed on as
        // null.
        TextViewUtil.setTextOrHide(rentalText, "¥\t" + price);
        TextViewUtil.setTextOrHide(bondText, bond == null ? null : "¥\t" + bond);
        // The freight text shows postage_type, while the freight amount goes to friPriceText
        // below.
        TextViewUtil.setTextOrHide(freightText, postage_type);
        TextViewUtil.setTextOrHide(totalText, "\t¥\t" + amount);
        // Freight is wrapped as a bracketed note, so freight "8" becomes "(含运费¥\t8)".
        TextViewUtil.setTextOrHide(friPriceText, freight == null ? null : "(含运费¥\t" + freight + ")");
    }
}
