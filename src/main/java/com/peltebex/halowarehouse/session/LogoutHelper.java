/*
 * Logs the user out by handing the whole clean-up to LoginStorage.deleteUserInfo with the given
 * context.
 */
package com.peltebex.halowarehouse.session;

import android.content.Context;

/**
 * 退出登录：清除登录信息和令牌，并发送退出登录广播
 */
public class LogoutHelper {

    public static void logout(Context context) {
        // 清空 user_login_info 和 user_login_token，置空请求令牌，发送 halo_houseexit_login_success
        LoginStorage.deleteUserInfo(context);
    }
}
