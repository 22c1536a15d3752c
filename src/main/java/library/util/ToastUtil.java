package library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new message cancels the one still on screen instead of queueing behind it.
 * show and showToast are the same call under the two names the screens use.
 */
public class ToastUtil {

    private static Toast toast;

    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
