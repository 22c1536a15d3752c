/*
 * Sends and registers in-app broadcasts through LocalBroadcastManager, so they stay inside this
 * process. Callers get the shared instance from getInstance. Each send method builds an Intent for
 * the action and passes it to the private send. A receiver registered with registerAll is later
 * removed with unregister.
 */
package com.peltebex.halowarehouse.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.peltebex.halowarehouse.order.bean.OrderAddressBean;

import java.io.Serializable;
import java.util.List;

/**
 * 应用内广播：发送和注册都走 LocalBroadcastManager，接收方在主线程收到；
 * 带值的广播把值放在 "result" 里，用 getSerializable("result") 取出
 */
public class BroadcastManager {
    private static final String KEY_RESULT = "result";
    private static BroadcastManager instance;

    /**
     * Created lazily on the first call; the instance has no fields of its own, so every caller
     * shares it.
     */
    public static synchronized BroadcastManager getInstance() {
        if (instance == null) {
            instance = new BroadcastManager();
        }
        return instance;
    }

    /**
     * 发送不带值的广播
     */
    public void sendEmpty(Context context, String action) {
        send(context, new Intent(action));
    }

    /**
     * 发送带字符串的广播
     */
    public void sendValue(Context context, String action, String value) {
        // The cast picks the Serializable overload of putExtra instead of the String one, so the
        // value is stored under the key as a Serializable.
        send(context, new Intent(action).putExtra(KEY_RESULT, (Serializable) value));
    }

    /**
     * 发送带订单地址的广播
     */
    public void sendOrderAddress(Context context, String action, OrderAddressBean bean) {
        send(context, new Intent(action).putExtra(KEY_RESULT, bean));
    }

    /**
     * 为多个 action 注册同一个接收者
     */
    public void registerAll(Context context, List<String> actions, BroadcastReceiver receiver) {
        // With an empty list the filter has no actions, so the receiver gets nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    private void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
