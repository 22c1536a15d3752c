package com.peltebex.app.util;

import android.app.Activity;
import android.view.View;

/**
 * 控件查找工具
 */
public class ViewFinder {

    /**
     * Looks the view up under root; the result is typed by the assignment, so callers may skip the
     * cast.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }

    public static <T extends View> T find(View root, int id) {
        return findView(root, id);
    }

    /**
     * The window's decor view, the root of everything the activity shows.
     */
    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
