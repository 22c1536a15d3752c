package library.util;

/**
 * Keeps a picture's aspect ratio when one side is given: a 1125x360 banner shown 1080 px wide
 * is 1080 * 360 / 1125 = 345 px high.
 */
public class SizeUtil {

    private SizeUtil() {
    }

    /**
     * The height for {@code width} at the ratio of {@code originWidth} x {@code originHeight};
     * 0 when the original width is unknown (0).
     */
    public static int getScaledHeight(int originWidth, int originHeight, int width) {
        if (originWidth == 0) {
            return 0;
        }
        return (int) ((long) width * originHeight / originWidth);
    }

    /**
     * The width for {@code height} at the ratio of {@code originWidth} x {@code originHeight};
     * 0 when the original height is unknown (0).
     */
    public static int getScaledWidth(int originWidth, int originHeight, int height) {
        if (originHeight == 0) {
            return 0;
        }
        return (int) ((long) height * originWidth / originHeight);
    }

    public static int getHeightByRatio(int originWidth, int originHeight, int width) {
        return getScaledHeight(originWidth, originHeight, width);
    }

    public static int calculateHeight(int originWidth, int originHeight, int width) {
        return getScaledHeight(originWidth, originHeight, width);
    }

    public static int computeScaledHeight(int originWidth, int originHeight, int width) {
        return getScaledHeight(originWidth, originHeight, width);
    }
}
