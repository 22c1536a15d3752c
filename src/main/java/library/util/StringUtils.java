package library.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * String helpers: id lists joined for the server, numbers read from the server's strings, and
 * beans written as JSON.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * Joins the items with ",": ["3", "5"] gives "3,5"; null or empty gives "".
     */
    public static String join(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", list);
    }

    public static String listToString(List<String> list) {
        return join(list);
    }

    /**
     * The text's whole number; 0 when it is empty or not a whole number.
     */
    public static int toInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        return toInt(text);
    }

    /**
     * The text to show; null shows as "".
     */
    public static String format(String text) {
        return text == null ? "" : text;
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
