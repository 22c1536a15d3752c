/*
 * Maps PurchaseCarItem to a new PurchaseCarAdapter in the given MultiTypeAdapter, handing it the
 * activity and the CarActionListener that its rows report to.
 */
package com.peltebex.halowarehouse.purchase.registry;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseCarAdapter;

public class PurchaseCartRegistrar {
    public static void register(MultiTypeAdapter adapter, Activity activity,
                                PurchaseCarAdapter.CarActionListener listener) {
        adapter.register(PurchaseCarItem.class, new PurchaseCarAdapter(activity, listener));
    }
}
