/*
 * Base64-encodes the UTF-8 bytes of a string as one unbroken line, through a lazily created shared
 * instance.
 */
package library.encode;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 请求签名的最后一步：把签名串（md5 的十六进制文本）转成 Base64（NO_WRAP，UTF-8）
 */
public class HaloBearCodeS {
    private static HaloBearCodeS instance;

    public static synchronized HaloBearCodeS getInstance() {
        if (instance == null) {
            instance = new HaloBearCodeS();
        }
        return instance;
    }

    public String encode(String text) {
        // NO_WRAP leaves out line breaks, so "abc" becomes "YWJj".
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
