/*
 * Shows messages through a single reused Toast whose text is replaced on each call. A Handler task
 * cancels it after the requested number of milliseconds.
 */
package com.lzy.imagepicker.util;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toastMessage;

    /**
     * Created when the class first loads, so it posts to the looper of that thread.
     */
    private static Handler handler = new Handler();


    private static  Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            // toastMessage is set before this task is ever posted, so it is not null when the task
            // runs.
            toastMessage.cancel();
        }
    };
    /**
     * 显示Toast
     */
    public static void showToast(Context ctx, String msg, int showTime) {
        if (ctx != null) {
            // Removing the pending cancel keeps an earlier call's timer from cutting off this new
            // message.
            handler.removeCallbacks(hideToastTask);
            // The first Toast is built from the application context, so the static field holds no
            // Activity.
            if (toastMessage != null) {
                toastMessage.setText(msg);
            } else {
                // 默认显示短
                toastMessage = Toast.makeText(ctx.getApplicationContext(), msg,
                        Toast.LENGTH_SHORT);
            }
            handler.postDelayed(hideToastTask, showTime);
            toastMessage.show();
        }
    }

    /**
     * 显示Toast
     */
    public static void showToast(Context ctx, String msg) {
        // Defaults to 2500 ms before the cancel task runs.
        showToast(ctx,msg,2500);
    }

    public static void showToast(Context ctx, int msgId, int showTime) {
        showToast(ctx,ctx.getResources().getString(msgId),showTime);
    }
}
