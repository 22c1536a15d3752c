package library.util;

import java.util.Locale;

/**
 * Time texts.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The time left as "mm:ss", or "HH:mm:ss" from one hour up: 899000 ms gives "14:59", a
     * negative time "00:00".
     */
    public static String formatCountdown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }
}
