/*
 * Builds a PopupWindow from a layout, places it next to an anchor view, and can dim a chosen
 * ViewGroup while it shows. The setters only store values. createPopup inflates the layout and
 * creates the window, so it must run before getView and showAtAnchorView, which use them. Focus
 * settings are read in createPopup, while the dim settings and size are read at each show. The dim
 * drawable added at show time is removed by the window's dismiss listener, whichever way the popup
 * is closed.
 */
package com.peltebex.app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用弹窗：构建时设置布局和宽高，createPopup 后显示在锚点控件旁；可给指定的 ViewGroup 加上遮罩。
 * showAtAnchorView takes a vertical position (0 center, 1 above, 2 below) and a horizontal one
 * (0 center, 1 to the left, 2 to the right) relative to the anchor.
 */
public class CommonPopup {
    private final Context context;
    private View contentView;
    private int layoutId;
    private int width;
    /**
     * A positive width or height is used as given; 0 or the LayoutParams constants make
     * showAtAnchorView measure the content.
     */
    private int height;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    /**
     * Fraction of full opacity for the dim: 0.7 gives alpha (int)(255·0.7) = 178.
     */
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;
    private ViewGroup dimView;
    private ColorDrawable dimDrawable;
    private PopupWindow popupWindow;

    public CommonPopup(Context context) {
        this.context = context;
    }

    public CommonPopup setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return this;
    }

    public CommonPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public CommonPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    public CommonPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public CommonPopup setDimView(ViewGroup dimView) {
        this.dimView = dimView;
        return this;
    }

    public CommonPopup setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    public CommonPopup createPopup() {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // Setters called after this point for focus or size do not reach the existing window.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // A transparent background is set so that outside touches can close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimDrawable != null) {
                    // Removes exactly the drawable added in showAtAnchorView, and clears it so the
                    // next show adds a new one.
                    dimView.getOverlay().remove(dimDrawable);
                    dimDrawable = null;
                }
            }
        });
        return this;
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        // Unconstrained measuring gives the content's natural size, used when no positive size was
        // configured.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = height > 0 ? height : contentView.getMeasuredHeight();
        // showAsDropDown offsets from the anchor's bottom-left. Left puts the popup's right edge
        // on the anchor's left edge, right starts it at the anchor's right edge, and centre splits
        // the difference. For a 100 px anchor and 200 px popup, centre gives x = −50.
        int x = horizGravity == 1 ? -popupWidth : horizGravity == 2 ? anchor.getWidth() : (anchor.getWidth() - popupWidth) / 2;
        // Above lifts the popup by its height plus the anchor's, below keeps offset 0, and centre
        // lifts half of both. For a 40 px anchor and 80 px popup, centre gives −60, so the popup's
        // middle meets the anchor's middle.
        int y = vertGravity == 1 ? -(anchor.getHeight() + popupHeight)
                : vertGravity == 2 ? 0 : -(anchor.getHeight() + popupHeight) / 2;
        popupWindow.showAsDropDown(anchor, x, y);
        // The null check stops repeated shows from stacking several dim layers on the overlay.
        if (backgroundDimEnable && dimView != null && dimDrawable == null) {
            dimDrawable = new ColorDrawable(dimColor);
            // The bounds take the dim view's size at this moment; it is not resized if that view
            // changes size later.
            dimDrawable.setBounds(0, 0, dimView.getWidth(), dimView.getHeight());
            dimDrawable.setAlpha((int) (255 * dimValue));
            dimView.getOverlay().add(dimDrawable);
        }
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
