package library.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of the phone numbers and e-mail addresses users type.
 */
public class PhoneUtils {

    /** a mainland China mobile number: 11 digits, 1 then 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** a fixed line with its area code: 010-12345678, 0755 1234567, 02112345678 */
    private static final Pattern FIXED_LINE = Pattern.compile("^0\\d{2,3}[- ]?\\d{7,8}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private PhoneUtils() {
    }

    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && MOBILE.matcher(text).matches();
    }

    public static boolean isMobile(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    /**
     * A mobile or a fixed-line number (a contact number, not only one that takes an SMS code).
     */
    public static boolean isPhone(String text) {
        return isPhoneNumber(text) || (!TextUtils.isEmpty(text) && FIXED_LINE.matcher(text).matches());
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}
