/*
 * Registers the goods list row types on a MultiTypeAdapter. GoodsListItem cards go to a
 * GoodsListItemBinder and LoadEndBean rows go to a LoadEndRule, both built with the given
 * activity.
 */
package com.peltebex.halowarehouse.market.fragment.registration;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.main.bean.LoadEndBean;
import com.peltebex.halowarehouse.main.rule.LoadEndRule;
import com.peltebex.halowarehouse.market.fragment.binder.GoodsListItemBinder;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsListItem;

public class GoodsListBinderRegistry {
    public static void registerListBinders(MultiTypeAdapter adapter, Activity activity) {
        adapter.register(GoodsListItem.class, new GoodsListItemBinder(activity));
        adapter.register(LoadEndBean.class,new LoadEndRule(activity));
    }
}
