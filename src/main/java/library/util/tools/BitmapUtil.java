package library.util.tools;

import android.graphics.Bitmap;

/**
 * Bitmap helpers for share thumbnails.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * A copy of the bitmap scaled to width x height ({@code filter}: smooth scaling).
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
