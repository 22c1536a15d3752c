package com.peltebex.app.util;

import android.content.Context;

/**
 * Keeps the application Context for code that has none at hand. The Application sets it in
 * onCreate.
 */
public class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
