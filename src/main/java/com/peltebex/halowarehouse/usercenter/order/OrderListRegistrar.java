/*
 * Registers OrderListAdapter with a MultiTypeAdapter as the binder for MyOrderListItem rows, so
 * that adapter renders order items through it.
 */
package com.peltebex.halowarehouse.usercenter.order;

import android.app.Activity;
import android.os.CountDownTimer;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.usercenter.adapter.OrderListAdapter;
import com.peltebex.halowarehouse.usercenter.bean.MyOrderListItem;
import com.peltebex.halowarehouse.usercenter.viewholder.OrderListViewHolder;

import java.util.Map;

public class OrderListRegistrar {
    /**
     * The timer map is passed unchanged to the OrderListAdapter constructor, so the caller and the
     * binder receive the same map reference, keyed by OrderListViewHolder.
     */
    public static void register(MultiTypeAdapter adapter, Activity activity, OrderListAdapter.OrderActionListener listener, Map<OrderListViewHolder, CountDownTimer> countDownTimerMap) {
        adapter.register(MyOrderListItem.class, new OrderListAdapter(activity, listener, countDownTimerMap));
    }
}
