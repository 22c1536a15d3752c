/*
 * Binds one MyOrderBean as a goods group: the warehouse name as title, the order's goods in a
 * nested list, and a divider unless it is the last row. The constructor hands goodsList to
 * MyOrderItemAdapter once, and bind refills that same list before notifying the adapter, so the
 * list instance must never be replaced.
 */
package com.peltebex.halowarehouse.order.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.adapter.MyOrderItemAdapter;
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

public class MyOrderGoodsViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private NestListView listView;
    private View lineView;
    private MyOrderItemAdapter goodsAdapter;
    /**
     * Shared by reference with goodsAdapter, so clear and addAll change what the adapter shows.
     */
    private List<MyOrderItemBean> goodsList = new ArrayList<>();

    public MyOrderGoodsViewHolder(View itemView) {
        super(itemView);
        titleText = ViewFinder.findView(itemView, R.id.tvTitle);
        listView = ViewFinder.findView(itemView, R.id.listView);
        lineView = ViewFinder.findView(itemView, R.id.line);
        // The cast needs itemView inflated with an Activity context; any other context throws
        // ClassCastException.
        goodsAdapter = new MyOrderItemAdapter((Activity) itemView.getContext(), goodsList);
        listView.setAdapter(goodsAdapter);
    }

    public void bind(final Activity mContext, final MyOrderBean data) {
        // Clearing first drops the goods of whichever order this recycled holder showed before.
        goodsList.clear();
        // When wareroom is null, the title is hidden.
        if (data.wareroom != null) {
            String name = data.wareroom.name;
            TextViewUtil.setTextOrHide(titleText, name);
        } else {
            TextViewUtil.setTextOrHide(titleText, null);
        }
        // The adapter is notified whether or not there are goods to add.
        if (!ListUtil.isEmpty(data.goods)) {
            goodsList.addAll(data.goods);
        }
        goodsAdapter.notifyDataSetChanged();
        lineView.setVisibility(data.isLast ? View.GONE : View.VISIBLE);
    }
}
