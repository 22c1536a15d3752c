/*
 * Maps PurchaseListItem to a new PurchaseListAdapter in the given MultiTypeAdapter, so
 * purchase-list rows are bound by it and menu taps reach the supplied listener.
 */
package com.peltebex.halowarehouse.purchase.registry;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.purchase.bean.PurchaseListItem;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseListAdapter;

public class PurchaseListRegistrar {
    public static void register(MultiTypeAdapter adapter, Activity activity,
                                PurchaseListAdapter.OnListItemClickListener listener) {
        adapter.register(PurchaseListItem.class, new PurchaseListAdapter(activity, listener));
    }
}
