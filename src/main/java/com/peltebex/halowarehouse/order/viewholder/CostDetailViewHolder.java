/*
 * Binds a CostDetailBean into the cost summary row. The constructor finds the three text views and
 * the freight layout once, and bind then shows or removes the freight row and writes price,
 * deposit and freight through setTextOrHide.
 */
package com.peltebex.halowarehouse.order.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.bean.CostDetailBean;

import library.util.TextViewUtil;

/**
 * 费用明细
 */

public class CostDetailViewHolder extends RecyclerView.ViewHolder {

    private TextView rentalText;
    private TextView bondText;
    private TextView freightText;

    private LinearLayout freightLayout;

    public CostDetailViewHolder(View itemView) {
        super(itemView);

        rentalText = ViewFinder.findView(itemView, R.id.tvRental);
        bondText = ViewFinder.findView(itemView, R.id.tvBond);
        freightText = ViewFinder.findView(itemView, R.id.tvFreight);

        freightLayout = ViewFinder.findView(itemView, R.id.llFreight);
    }

    public void bind(final Activity mContext, final CostDetailBean data) {
        boolean isFreight = data.isShowFreight;
        // GONE rather than INVISIBLE, so the freight row takes no space when isShowFreight is
        // false.
        freightLayout.setVisibility(isFreight ? View.VISIBLE : View.GONE);
        String price = data.price;
        String bond = data.deposit;
        TextViewUtil.setTextOrHide(rentalText, price);
        // Deposit gets a plus sign and a currency prefix joined by tabs, so "30" shows as
        // "+\t¥\t30"; a null deposit is passed as null instead of being joined into the string
        // "null".
        TextViewUtil.setTextOrHide(bondText, bond == null ? null : "+\t¥\t" + bond);
        TextViewUtil.setTextOrHide(freightText, data.freight);
    }
}
