// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (push service, not served; see README).
// There is no push server: setAlias only records the device's alias in the "jpush_stub" preferences
// (key "alias"), where the push service would have registered it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).edit().putString("alias", alias).commit();
    }
}
