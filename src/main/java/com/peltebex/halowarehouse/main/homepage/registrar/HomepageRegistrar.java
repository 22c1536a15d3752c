/*
 * Binds the homepage's two item classes to their providers on a MultiTypeAdapter: left-menu beans
 * to LeftMenuAdapter and drop-list entries to RightMenuAdapter. Each overload registers one class
 * only.
 */
package com.peltebex.halowarehouse.main.homepage.registrar;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.main.homepage.provider.LeftMenuAdapter;
import com.peltebex.halowarehouse.main.homepage.provider.RightMenuAdapter;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseDropList;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseLeftItemBean;

/**
 * 首页
 *
 */

public class HomepageRegistrar {

    /**
     * The listener receives every tap on a left-menu row that has a non-empty category.
     */
    public static void register(MultiTypeAdapter adapter, LeftMenuAdapter.OnMenuClickListener listener) {
        adapter.register(WareHouseLeftItemBean.class, new LeftMenuAdapter(listener));
    }

    /**
     * The Activity and listener are passed through unchanged to the new RightMenuAdapter.
     */
    public static void register(MultiTypeAdapter adapter, Activity context, RightMenuAdapter.OnDropClickListener listener) {
        adapter.register(WareHouseDropList.class, new RightMenuAdapter(context,listener));
    }
}
