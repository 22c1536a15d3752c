/*
 * A RecyclerView that watches each touch in dispatchTouchEvent and reports a short tap to a
 * listener. A tap is a release that lies within 10 pixels of its press on both axes. The press
 * position is saved on ACTION_DOWN and compared on ACTION_UP, and everything else goes through the
 * normal RecyclerView dispatch.
 */
package com.peltebex.halowarehouse.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * 可点击的自定义RecyclerView
 */

public class ClickRecyclerView extends RecyclerView {

    /**
     * Null until setOnClickViewClickListener is called, and while it is null no tap is reported
     * and every event goes to super.
     */
    private ClickView.OnClickViewListener listener;
    /**
     * Coordinates of the last press and release, in the view's own pixel space as given by
     * MotionEvent.getX and getY.
     */
    private float downX;
    private float upX;
    private float downY;
    private float upY;

    public ClickRecyclerView(Context context) {
        super(context);
    }

    public ClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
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
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                Log.e("OnclickView", (downX - upX) + "|" + (downY - upY));
                // Example: a press at (100, 200) and a release at (106, 195) give distances of 6
                // and 5, both under 10, so this counts as a tap; a 12-pixel drag does not.
                if (listener != null && Math.abs(downX - upX) < 10 && Math.abs(downY - upY) < 10) {
                    // When a tap is reported, this release is not passed to super, so the list and
                    // its children never see that ACTION_UP.
                    listener.onClickView();
                    return true;// 这里要return
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 设置点击事件监听器
     */
    public void setOnClickViewClickListener(ClickView.OnClickViewListener listener) {
        this.listener = listener;
    }

    public interface OnClickViewListener {

        void onClickView();

    }


}
