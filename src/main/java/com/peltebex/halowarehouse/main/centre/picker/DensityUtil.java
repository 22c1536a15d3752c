/*
 * Converts dp and sp sizes to whole pixels using the system display metrics, rounding to the
 * nearest pixel.
 */
package com.peltebex.halowarehouse.main.centre.picker;

import android.content.res.Resources;

/**
 * 尺寸转换工具类
 */
public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp的单位转成为px(像素)
     */
    public static int dp2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // At density 3.0, 10.2 dp gives 30.6 + 0.5 = 31.1, which the cast turns into 31.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp的单位 转成为 px(像素)
     */
    public static int sp2px(float spValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
