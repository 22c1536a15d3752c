/*
 * Static helpers that register item classes with their binders on a MultiTypeAdapter, so the
 * adapter can pick a binder by the class of each list item. Each call creates new binders that
 * capture the given activity and, where given, the listener and category.
 */
package com.peltebex.halowarehouse.main.centre.register;

import android.app.Activity;

import com.peltebex.halowarehouse.baserooter.recyrule.MultiTypeAdapter;
import com.peltebex.halowarehouse.main.centre.bean.ImageBean;
import com.peltebex.halowarehouse.main.centre.bean.MySendItem;
import com.peltebex.halowarehouse.main.centre.bean.MyWantItem;
import com.peltebex.halowarehouse.main.centre.bean.SendOfflineBean;
import com.peltebex.halowarehouse.main.centre.binder.ImageBinder;
import com.peltebex.halowarehouse.main.centre.binder.MySendBinder;
import com.peltebex.halowarehouse.main.centre.binder.MyWantBinder;
import com.peltebex.halowarehouse.main.centre.binder.SendOfflineBinder;

/**
 * Adapter 注册类
 */
public class BinderRegistry {


    /**
     * 注册 我想要
     */
    public static void registerMyWant(
            MultiTypeAdapter adapter,
            Activity activity,
            MyWantBinder.MyWantItemListener listener) {

        // Rows of the wanted list then go to a MyWantBinder that reports to this listener.
        adapter.register(MyWantItem.class,
                new MyWantBinder(activity, listener)
        );
    }

    /**
     * 注册 我的发布
     */
    public static void registerMySend(
            MultiTypeAdapter adapter,
            Activity activity,
            MySendBinder.MySendItemListener listener,
            String category) {

        // The category string is handed unchanged to every MySendItem row this binder binds.
        adapter.register(MySendItem.class,
                new MySendBinder(activity, listener, category)
        );

        // Registering SendOfflineBean too lets a my-posts list hold the row that opens the offline
        // list next to its MySendItem rows.
        adapter.register(SendOfflineBean.class,
                new SendOfflineBinder(activity)
        );

    }

    public static void registerImage(MultiTypeAdapter adapter, Activity activity) {
        // ImageBean rows get a binder that needs only the activity.
        adapter.register(ImageBean.class, new ImageBinder(activity));

    }
}
