/*
 * A LinearLayout that holds an auto-cycling image slider. The constructor sizes the slider to the
 * screen width, with a height scaled from the banner_width and banner_height attributes.
 * setBanners fills it with one TextSliderView per BannerItem. A tap on a slide opens a web page or
 * a goods detail screen, depending on the item's type. The slider's visibility also serves as a
 * "filled" flag, so slides are added only once; startAutoCycle and stopAutoCycle let the owner
 * pause cycling.
 */
package com.peltebex.halowarehouse.main.fragment.recycprovider;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.bean.BannerItem;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import java.util.List;

import library.special.webview.activity.TenCentWebViewActivity;
import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.ListUtil;
import library.util.SizeUtil;

public class BannerVideoView extends LinearLayout implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * Bundle key under which each slide carries its BannerItem, read back in onSliderClick.
     */
    private static final String bannerDataKey = "banner_data";
    private String caption;
    private SliderLayout sliderLayout;


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public BannerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent; its size comes from containerParams when it is added below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_discovery_advertisement, null);

        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.BannerType);

        // Either one is 0 when the attribute is absent.
        int width = (int) types.getDimension(R.styleable.BannerType_banner_width, 0);
        int height = (int) types.getDimension(R.styleable.BannerType_banner_height, 0);

        int containerWidth = DensityUtils.getScreenWidth(context);
        // Derives the height from the declared width and height and the screen width through
        // SizeUtil.getScaledHeight, so the banner's proportions follow the declared attributes on
        // any screen width.
        int containerHeight = SizeUtil.getScaledHeight(width, height, containerWidth);

        LayoutParams containerParams = new LayoutParams(containerWidth, containerHeight);

        sliderLayout = rootView.findViewById(R.id.slider);

        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        // Waits 4000 ms between automatic slides.
        sliderLayout.setDuration(4000);
        sliderLayout.addOnPageChangeListener(this);
        // Stays invisible until addBannerSlides has added slides; that visibility check is what
        // stops later calls from adding duplicates.
        sliderLayout.setVisibility(INVISIBLE);

        addView(rootView, containerParams);
        // Releases the TypedArray once both dimensions have been read.
        types.recycle();
    }

    private void prepare(Context context) {
    }

    // 设置Banner数据
    public void setBanners(Context context, List<BannerItem> bannerItem) {
        updateBanners(context, bannerItem);
    }

    // 更新banner.
    private void updateBanners(Context context, List<BannerItem> bannerItems) {
        addBannerSlides(context, bannerItems);

    }

    private void addBannerSlides(Context context, List<BannerItem> bannerItems) {
        // Only the first list that is not empty gets used. Once slides are added the layout turns
        // VISIBLE, and every later call returns without change. A list for which ListUtil.isEmpty
        // is true leaves the slider invisible, so a later call can still fill it.
        if (sliderLayout.getVisibility() != VISIBLE) {
            if (!ListUtil.isEmpty(bannerItems)) {
                for (int i = 0; i < bannerItems.size(); i++) {
                    BannerItem bannerItem = bannerItems.get(i);
                    TextSliderView sliderView = new TextSliderView(context);
                    sliderView.image(bannerItem.src).setOnSliderClickListener(this);
                    Bundle bundle = new Bundle();
                    // The item travels in the slide's bundle, so onSliderClick can recover which
                    // banner was tapped.
                    bundle.putSerializable(bannerDataKey, bannerItem);
                    sliderView.bundle(bundle);
                    sliderLayout.addSlider(sliderView);
                }
                sliderLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Drops taps that ClickUtil.isFastClick(800) flags as too quick, so a double tap does not
        // open two screens.
        if (!ClickUtil.isFastClick(800)) {
            Bundle bundle = slider.getBundle();
            BannerItem bannerItem = (BannerItem) bundle.getSerializable(bannerDataKey);
            // Type "1" opens bannerItem.url in the web view activity with an empty second
            // argument. Type "2" passes url to GoodsDetailActivity. "0" or any other value does
            // nothing.
            switch(bannerItem.type) {
                case "1":
                    TenCentWebViewActivity.startWithContext(getContext(), bannerItem.url, "");
                    break;
                case "2":
                    GoodsDetailActivity.start(getContext(),bannerItem.url);
                    break;
                case "0":
                default:
                    break;
            }
        }
    }

    public void startAutoCycle() {

        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
    }

    public void stopAutoCycle() {
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

}
