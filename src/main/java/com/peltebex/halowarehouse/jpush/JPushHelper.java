/*
 * Binds this device's push registration to the logged-in user by setting the stored user id as its
 * JPush alias.
 */
package com.peltebex.halowarehouse.jpush;

import android.content.Context;

import com.peltebex.halowarehouse.session.LoginStorage;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：登录后用用户 id 作为别名绑定设备
 */
public class JPushHelper {
    /**
     * Sequence number sent with setAlias; JPush hands it back in the alias callback so the answer
     * can be matched to this request.
     */
    private static final int SEQUENCE_BIND_USER = 1;

    public static void bindUser(Context context) {
        JPushInterface.setAlias(context.getApplicationContext(), SEQUENCE_BIND_USER,
                LoginStorage.getUserValue(context, LoginStorage.KEY_USER_ID));
    }
}
