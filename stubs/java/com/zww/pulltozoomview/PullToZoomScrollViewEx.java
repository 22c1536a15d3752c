// Stand-in for pulltozoomview's com.zww.pulltozoomview.PullToZoomScrollViewEx (the library is not served):
// a ScrollView (the "pull root") holding a header box, with the zoom view under the header view, and
// the scroll content below it. The pull-to-zoom gesture itself is left out (the app turns zoom and
// parallax off); the two flags are only kept.
package com.zww.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stacks a header FrameLayout over the scroll content inside a ScrollView, which getPullRootView
 * returns; the zoom view sits beneath the header view. Each set call first removes the view it set
 * before. Unlike the library, setZoomEnabled and setParallax only store a flag, so pulling down
 * neither zooms the header nor scrolls it at another speed.
 */
public class PullToZoomScrollViewEx extends LinearLayout {
    private final ScrollView rootView;
    private final LinearLayout contentContainer;
    private final FrameLayout headerContainer;
    private View headerView;
    private View zoomView;
    private View scrollContentView;
    private boolean parallax = true;
    private boolean zoomEnabled = true;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rootView = new ScrollView(context);
        rootView.setFillViewport(true);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        contentContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(contentContainer, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(rootView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView);
    }

    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        headerContainer.addView(zoomView, 0);
    }

    public void setScrollContentView(View contentView) {
        if (scrollContentView != null) {
            contentContainer.removeView(scrollContentView);
        }
        scrollContentView = contentView;
        contentContainer.addView(contentView);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams layoutParams) {
        headerContainer.setLayoutParams(layoutParams);
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getPullRootView() {
        return rootView;
    }
}
