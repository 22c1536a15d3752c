package com.peltebex.halowarehouse;

/**
 * The attribute sets that custom views read by index (R.styleable under the names the views use).
 * The attributes are declared in res/values/utils.xml; their order there is the index order.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final class BannerStyleable {

        /** 0: parallax_scroll_factor (float) */
        public static final int[] ParallaxScrollView = R.styleable.ParallaxScrollView;

        /** 0: max_height_ratio (float, part of the screen height); 1: max_height_dimen (dimension) */
        public static final int[] MaxHeightView = R.styleable.MaxHeightView;

        private BannerStyleable() {
        }
    }

    public static final class styleable {

        /** 0: banner_width, 1: banner_height (dimensions of the banner artwork) */
        public static final int[] BannerType = R.styleable.BannerType;

        private styleable() {
        }
    }
}
