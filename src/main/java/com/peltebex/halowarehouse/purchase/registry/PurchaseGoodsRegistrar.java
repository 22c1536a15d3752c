/*
 * Registers two row types in one MultiTypeAdapter, goods items and their title rows, each with its
 * own adapter and listener, so one list can mix both.
 */
package com.peltebex.halowarehouse.purchase.registry;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsItem;
import com.peltebex.halowarehouse.purchase.bean.PurchaseGoodsTitle;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseGoodsAdapter;
import com.peltebex.halowarehouse.purchase.adapter.PurchaseTitleAdapter;

public class PurchaseGoodsRegistrar {
    public static void register(MultiTypeAdapter adapter, Activity activity,
                                PurchaseGoodsAdapter.GoodsActionListener goodsListener,
                                PurchaseTitleAdapter.TitleClickListener titleListener) {
        adapter.register(PurchaseGoodsItem.class, new PurchaseGoodsAdapter(activity, goodsListener));
        // Titles use a separate listener, so taps on a title row never reach goodsListener.
        adapter.register(PurchaseGoodsTitle.class, new PurchaseTitleAdapter(activity, titleListener));
    }
}
