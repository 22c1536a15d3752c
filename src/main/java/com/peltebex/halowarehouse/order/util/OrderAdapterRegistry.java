/*
 * Groups the provider registrations a screen needs on a MultiTypeAdapter into three static
 * helpers, each creating fresh provider instances bound to the given Activity. The bean class is
 * the key: MyOrderBean goes to OrderSummaryAdapter in registerSummaryCostPay but to MyOrderAdapter
 * in registerMyOrder, and CostDetailBean is wired in two of the sets, so which helper a screen
 * calls decides how each bean is drawn.
 */
package com.peltebex.halowarehouse.order.util;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.order.bean.CostDetailBean;
import com.peltebex.halowarehouse.order.bean.CostOrderDetailBean;
import com.peltebex.halowarehouse.order.bean.MyOrderBean;
import com.peltebex.halowarehouse.order.bean.PayMethodBean;
import com.peltebex.halowarehouse.order.bean.WriteOrderBean;
import com.peltebex.halowarehouse.order.provider.CostDetailAdapter;
import com.peltebex.halowarehouse.order.provider.CostOrderDetailAdapter;
import com.peltebex.halowarehouse.order.provider.MyOrderAdapter;
import com.peltebex.halowarehouse.order.provider.OrderSummaryAdapter;
import com.peltebex.halowarehouse.order.provider.PayMethodAdapter;
import com.peltebex.halowarehouse.order.provider.WriteOrderAdapter;

public class OrderAdapterRegistry {
    public static void registerWriteAndCost(MultiTypeAdapter adapter, Activity activity) {
        adapter.register(WriteOrderBean.class, new WriteOrderAdapter(activity));
        adapter.register(CostDetailBean.class, new CostDetailAdapter(activity));
    }

    /**
     * The listener is handed only to the PayMethodAdapter, which passes it to each pay-method row
     * when binding.
     */
    public static void registerSummaryCostPay(MultiTypeAdapter adapter, Activity activity,
                                              PayMethodAdapter.OnItemClickListener listener) {
        adapter.register(MyOrderBean.class, new OrderSummaryAdapter(activity));
        adapter.register(CostDetailBean.class, new CostDetailAdapter(activity));
        adapter.register(PayMethodBean.class, new PayMethodAdapter(activity, listener));
    }

    public static void registerMyOrder(MultiTypeAdapter adapter, Activity activity) {
        adapter.register(MyOrderBean.class, new MyOrderAdapter(activity));
        adapter.register(CostOrderDetailBean.class, new CostOrderDetailAdapter(activity));
    }
}
