// Stand-in for Tencent X5's com.tencent.smtt.sdk.CookieSyncManager (not served): makes the system
// cookie store write its cookies out (android.webkit.CookieManager.flush).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieManager;

public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("createInstance(Context) was not called");
        }
        return instance;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
