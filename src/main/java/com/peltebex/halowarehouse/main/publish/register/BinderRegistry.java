/*
 * Registers both publish row types on one MultiTypeAdapter: ChoosePhotoBean items are bound by the
 * given ChoosePhotoBinder and AddMoreImageBean items by the given AddMoreImageBinder, so a single
 * list can mix photos and an add-more tile.
 */
package com.peltebex.halowarehouse.main.publish.register;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.main.publish.bean.AddMoreImageBean;
import com.peltebex.halowarehouse.main.publish.bean.ChoosePhotoBean;
import com.peltebex.halowarehouse.main.publish.binder.AddMoreImageBinder;
import com.peltebex.halowarehouse.main.publish.binder.ChoosePhotoBinder;

public class BinderRegistry {
    //注册使用
    public static void register(MultiTypeAdapter multiTypeAdapter, ChoosePhotoBinder choosePhotoBinder, AddMoreImageBinder addMoreImageBinder) {
        multiTypeAdapter.register(ChoosePhotoBean.class,
                choosePhotoBinder);
        multiTypeAdapter.register(AddMoreImageBean.class,
                addMoreImageBinder);
    }
}
