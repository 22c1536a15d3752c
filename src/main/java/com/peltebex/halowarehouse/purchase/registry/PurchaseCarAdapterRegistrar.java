/*
 * Maps PurchaseCarItem to a new PurchaseCarAdapter2 in the given MultiTypeAdapter, so those rows
 * are inflated and bound by it and row taps reach the supplied listener.
 */
package com.peltebex.halowarehouse.purchase.registry;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseCarAdapter2;

public class PurchaseCarAdapterRegistrar {
    public static void register(MultiTypeAdapter adapter, Activity activity,
                                PurchaseCarAdapter2.OnCarItemClickListener listener) {
        adapter.register(PurchaseCarItem.class, new PurchaseCarAdapter2(activity, listener));
    }
}
