/*
 * Maps DropBeanDataList to a new DropItemAdapter on a MultiTypeAdapter, so items of that class
 * render through it with the given Activity.
 */
package com.peltebex.halowarehouse.main.homepage.registrar;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.main.homepage.provider.DropItemAdapter;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;

public class DropItemRegistrar {

    public static void register(MultiTypeAdapter adapter, Activity context) {
        adapter.register(DropBeanDataList.class, new DropItemAdapter(context));
    }


}
