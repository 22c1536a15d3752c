/*
 * Binds one WriteOrderBean as a goods group on the order-writing screen: the warehouse name as
 * title, its OrderItemBean goods in a nested list through OrderItemAdapter, and a divider unless
 * it is the last row. goodsList is given to the adapter once and refilled in place on each bind.
 */
package com.peltebex.halowarehouse.order.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.adapter.OrderItemAdapter;
import com.peltebex.halowarehouse.order.bean.OrderItemBean;
import com.peltebex.halowarehouse.order.bean.WriteOrderBean;

import java.util.ArrayList;
import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;
import library.view.scrollview.NestListView;

/**
 * 包含物品
 */

public class WriteOrderViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private NestListView listView;
    private View lineView;
    private OrderItemAdapter goodsAdapter;
    private List<OrderItemBean> goodsList = new ArrayList<>();

    public WriteOrderViewHolder(View itemView) {
        super(itemView);
        titleText = ViewFinder.findView(itemView, R.id.tvTitle);
        listView = ViewFinder.findView(itemView, R.id.listView);
        lineView = ViewFinder.findView(itemView, R.id.line);
        // The cast needs itemView inflated with an Activity context.
        goodsAdapter = new OrderItemAdapter((Activity) itemView.getContext(), goodsList);
        listView.setAdapter(goodsAdapter);
    }

    public void bind(final Activity mContext, final WriteOrderBean data) {
        goodsList.clear();
        // A null wareroom leaves the title untouched, so it keeps whatever the recycled holder
        // showed last.
        if (data.wareroom != null) {
            String name = data.wareroom.name;
            TextViewUtil.setTextOrHide(titleText, name);
        }
        // The adapter is notified whether or not goods has entries.
        if (!ListUtil.isEmpty(data.goods)) {
            goodsList.addAll(data.goods);
        }
        goodsAdapter.notifyDataSetChanged();
        // When isLast is true, the divider is removed below the final group.
        lineView.setVisibility(data.isLast ? View.GONE : View.VISIBLE);
    }
}
