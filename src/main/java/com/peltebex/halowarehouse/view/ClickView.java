/*
 * A plain View that consumes every touch event it is given and calls a listener when a press is
 * released within 10 pixels of where it started on both axes. The press position is stored on
 * ACTION_DOWN and compared with the release position on ACTION_UP. A slide farther than that gives
 * no callback.
 */
package com.peltebex.halowarehouse.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可点击的自定义View
 */

public class ClickView extends View {

    /**
     * Stays null until it is set; with no listener, events are still consumed but nothing is
     * called.
     */
    private OnClickViewListener listener;
    private float downX;
    private float upX;
    private float downY;
    private float upY;

    public ClickView(Context context) {
        super(context);
    }

    public ClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.e("OnclickView", "" + event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null && Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10) {
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                Log.e("OnclickView", (downX - upX) + "|" + (downY - upY));
                // Example: a press at (50, 50) and a release at (58, 41) give 8 and 9, so the
                // listener fires; a release at (50, 62) gives 12 and does not.
                if (listener != null && Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10) {
                    listener.onClickView();

                }
                break;
        }
        // Returning true for every action, including ACTION_DOWN, keeps this view as the target
        // for the rest of the gesture, so the ACTION_UP check is reached; touches never fall
        // through to views behind it.
        return true;
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnClickViewClickListener(OnClickViewListener listener) {
        this.listener = listener;
    }

    public interface OnClickViewListener {

        void onClickView();

    }

}
