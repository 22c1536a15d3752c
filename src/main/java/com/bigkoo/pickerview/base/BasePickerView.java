/*
 * A full-screen overlay that stays GONE until show() is called. It hosts a white contentContainer
 * anchored to the bottom, where subclasses put their picker views and look them up with findView.
 * A click that lands on the overlay outside the container calls dismiss(), unless
 * setCancelable(false) was called. show, dismiss and isShowing all work only through the view's
 * visibility. Subclasses supply the abstract styling hooks for the top bar, the confirm and cancel
 * buttons and the wheel text.
 */
package com.bigkoo.pickerview.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 选择器的基类：写在界面布局中（宽高 match_parent，盖在界面上），平时隐藏；
 * show() 后在底部显示 contentContainer 中的选择器，点击选择器以外的区域关闭（可设置为不关闭）
 */
public abstract class BasePickerView extends FrameLayout {

    protected ViewGroup contentContainer;
    private boolean cancelable = true;

    public BasePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(Color.WHITE);
        // Making the container clickable makes it consume taps on the picker itself, so those taps
        // don't fall through to the overlay's listener and close it.
        contentContainer.setClickable(true);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) dismiss();
            }
        });
    }

    protected View findView(int id) {
        // The search covers only contentContainer and its descendants, so ids elsewhere in the
        // overlay are not found.
        return contentContainer.findViewById(id);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /** 点击选择器以外的区域是否关闭 */
    public BasePickerView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    /** 选择器以外区域的背景色 */
    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
    }

    public abstract void setTopViewIsShow(boolean isShow);

    public abstract void setConfirmAndCancelTextColor(int confirmAndCancelTextColor);

    public abstract void setConfirmAndCancelTextBgSelector(int confirmAndCancelTextColor);

    public abstract void setConfirmAndCancelBgSelector(int confirmAndCancelTextColor);

    public abstract void setConfirmAndCancelText(String submitText, String cancelText);

    public abstract void setConfirmAndCancelTextSize(int textSize);

    public abstract void setWheelViewContentTextSize(int textSize);
}
