/*
 * Tints the window's status bar with a color resource for one activity. Below Lollipop (API 21)
 * setColor does nothing, because Window.setStatusBarColor exists only from that level.
 */
package com.lzy.imagepicker.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 设置状态栏颜色（Android 5.0 以上）
 */
public class StatusBarHelper {

    private Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void setColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
