package library.util.convert;

/**
 * Conversions of the server's string fields.
 */
public class ConvertUtil {

    private ConvertUtil() {
    }

    public static int toInt(String text) {
        return NumberUtil.toNumber(text);
    }
}
