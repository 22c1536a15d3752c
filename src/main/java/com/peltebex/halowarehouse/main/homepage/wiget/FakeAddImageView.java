/*
 * An ImageView that can be repositioned from a PointF. Both setters copy the point's x and y into
 * setX and setY, which place the view's visual left and top edges in its parent by adjusting its
 * translation.
 */
package com.peltebex.halowarehouse.main.homepage.wiget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class  FakeAddImageView extends ImageView {



    public FakeAddImageView(Context context,
                                 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FakeAddImageView(Context context) {
        super(context);
    }

    public FakeAddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FakeAddImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private PointF position;

    /**
     * Moves the view so its left and top edges sit at the point's coordinates; the point itself is
     * not stored.
     */
    public void setMPointF(PointF pointF)
    {
        this.setX(pointF.x);
        this.setY(pointF.y);

    }

    public PointF getmPointF() {
        return position;
    }

    public void setmPointF(PointF mPointF) {
        this.setX(mPointF.x);
        this.setY(mPointF.y);
    }


}
