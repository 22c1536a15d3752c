package library.util.convert;

import library.util.StringUtils;

/**
 * Numbers that the server sends as strings (counts, totals).
 */
public class NumberUtil {

    private NumberUtil() {
    }

    /**
     * The count in the text; 0 when it is empty or not a whole number.
     */
    public static int toNumber(String text) {
        return StringUtils.toInt(text);
    }

    public static int parse(String text) {
        return toNumber(text);
    }
}
