/*
 * Binds one MyOrderBean as a goods group whose rows come from MyOrderGoodsAdapter. The constructor
 * gives goodsList to the adapter once, and each bind clears and refills that list and then
 * notifies. The title comes from wareroom.name, and the divider is dropped on the row flagged
 * isLast.
 */
package com.peltebex.halowarehouse.order.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.adapter.MyOrderGoodsAdapter;
import com.peltebex.halowarehouse.order.bean.MyOrderBean;
import com.peltebex.halowarehouse.order.bean.MyOrderItemBean;

import java.util.ArrayList;
import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;
import library.view.scrollview.NestListView;

/**
 * 包含物品
 */

public class MyOrderSimpleViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private NestListView listView;
    private View lineView;
    private MyOrderGoodsAdapter goodsAdapter;
    private List<MyOrderItemBean> goodsList = new ArrayList<>();

    public MyOrderSimpleViewHolder(View itemView) {
        super(itemView);
        titleText = ViewFinder.findView(itemView, R.id.tvTitle);
        listView = ViewFinder.findView(itemView, R.id.listView);
        lineView = ViewFinder.findView(itemView, R.id.line);
        // The cast needs itemView inflated with an Activity context.
        goodsAdapter = new MyOrderGoodsAdapter((Activity) itemView.getContext(), goodsList);
        listView.setAdapter(goodsAdapter);
    }

    public void bind(final Activity mContext, final MyOrderBean data) {
        goodsList.clear();
        // With a null wareroom the title is not touched, so a recycled holder keeps the title text
        // of the order it showed before.
        if (data.wareroom != null) {
            String name = data.wareroom.name;
            TextViewUtil.setTextOrHide(titleText, name);
        }
        // Null or empty goods leave the list empty; the adapter is notified either way.
        if (!ListUtil.isEmpty(data.goods)) {
            goodsList.addAll(data.goods);
        }
        goodsAdapter.notifyDataSetChanged();
        // The divider shows between groups and is GONE on the row flagged isLast.
        lineView.setVisibility(data.isLast ? View.GONE : View.VISIBLE);
    }
}
