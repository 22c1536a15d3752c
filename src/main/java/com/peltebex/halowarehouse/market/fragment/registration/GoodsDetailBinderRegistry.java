/*
 * Registers the two goods-detail row types on a MultiTypeAdapter. GoodsDetailHeaderItem rows go to
 * a GoodsDetailHeaderBinder. GoodsDetailImageItem rows go to a GoodsDetailImageBinder, which
 * forwards picture taps to the given listener. Each call builds new binder instances.
 */
package com.peltebex.halowarehouse.market.fragment.registration;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.market.fragment.binder.GoodsDetailHeaderBinder;
import com.peltebex.halowarehouse.market.fragment.binder.GoodsDetailImageBinder;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsDetailHeaderItem;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsDetailImageItem;

public class GoodsDetailBinderRegistry {
    public static void registerDetailBinders(MultiTypeAdapter adapter, Activity activity, GoodsDetailImageBinder.ImageClickListener listener) {
        adapter.register(GoodsDetailHeaderItem.class, new GoodsDetailHeaderBinder(activity));
        adapter.register(GoodsDetailImageItem.class, new GoodsDetailImageBinder(activity,listener));
    }
}
