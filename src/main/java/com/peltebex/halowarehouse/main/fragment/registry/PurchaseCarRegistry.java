/*
 * Registers the purchase car provider for PurchaseCarItem rows on a multi-type adapter and passes
 * the activity and the listener on to the provider.
 */
package com.peltebex.halowarehouse.main.fragment.registry;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.main.fragment.bean.PurchaseCarItem;
import com.peltebex.halowarehouse.main.fragment.recycprovider.PurchaseCarProvider;

public class PurchaseCarRegistry {

    public static void registerProvider(MultiTypeAdapter multiTypeAdapter, Activity activity, PurchaseCarProvider.PurchaseCarListener l) {
        multiTypeAdapter.register(PurchaseCarItem.class, new PurchaseCarProvider(activity, l));
    }
}
