package library.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import library.util.app.AppUtil;

/**
 * Guards against repeated taps, plus two small checks the click handlers use.
 */
public class ClickUtil {

    /** uptime of the last tap that was let through; 0 before the first one */
    private static long lastClickTime;

    private ClickUtil() {
    }

    /**
     * True when this tap comes less than {@code intervalMs} after the last tap that was let
     * through; such a tap is dropped and does not restart the interval.
     */
    public static boolean isFastClick(int intervalMs) {
        long time = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && time - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick(int intervalMs) {
        return isFastClick(intervalMs);
    }

    /**
     * A non-negative decimal as typed on the keypad: "12", "0", "9.5"; not "", "数量" or "1.".
     */
    public static boolean isValidNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+(\\.\\d+)?");
    }

    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }
}
