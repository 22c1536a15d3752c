/*
 * A ListView that stretches a header ImageView when the user drags past the top of the list and
 * animates it back when the finger lifts. setImageViewToParallax records the image and registers
 * one over-scroll listener and one touch listener. overScrollBy first offers each scroll delta to
 * every over-scroll listener and skips the list's own handling when any listener consumes it,
 * while onTouchEvent passes every event to the touch listeners. The height bounds are fixed on the
 * first setViewsBounds call, which init posts, and the listeners read them and resize the image
 * through its layout params.
 */
package library.special.parallax;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.peltebex.halowarehouse.R;

import java.util.ArrayList;

public class ParallaxListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * setViewsBounds treats any factor at or below 1 as 1, so this default lets the image stretch
     * only to its natural aspect height.
     */
    public static final double DEFAULT_FACTOR = 1.0;
    private ArrayList<OverScrollListener> overScrollListeners = new ArrayList<>();
    private ArrayList<TouchListener> touchListeners = new ArrayList<>();
    private ImageView parallaxView;
    /**
     * -1 marks the bounds as not yet measured; setViewsBounds fills them only while minImageHeight
     * is still -1.
     */
    private int maxImageHeight = -1;
    private int minImageHeight = -1;
    private OverScrollListener overScrollHandler = new OverScrollListener() {

        @Override
        public boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            if ((parallaxView.getHeight() <= maxImageHeight) && isTouchEvent) {

                if (deltaY < 0) {
                    if (parallaxView.getHeight() - (deltaY / 2) >= minImageHeight) {
                        parallaxView.getLayoutParams().height = (
                                (parallaxView.getHeight() - (deltaY / 2) < maxImageHeight)
                                        ? parallaxView.getHeight() - (deltaY / 2) : maxImageHeight);
                        parallaxView.requestLayout();
                    }
                } else if (parallaxView.getHeight() > minImageHeight) {
                    parallaxView.getLayoutParams().height = (parallaxView.getHeight() - (deltaY) > minImageHeight)
                            ? parallaxView.getHeight() - (deltaY) : minImageHeight;
                    parallaxView.requestLayout();
                    return true;
                }

            }
            return false;
        }
    };
    private TouchListener touchReleaseHandler = new TouchListener() {

        @Override
        public void onRelease(MotionEvent event) {

            if ((event.getAction() == MotionEvent.ACTION_UP) && (minImageHeight - 1 < parallaxView.getHeight())) {
                HeightAnimation heightAnimation = new HeightAnimation(parallaxView, minImageHeight);
                heightAnimation.setDuration(300);
                parallaxView.startAnimation(heightAnimation);
            }
        }
    };
    private OverScrollListener parallaxOverScrollListener = new OverScrollListener() {

        @Override
        public boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // Resizing happens only for touch-driven over-scroll and only while the image is no
            // taller than maxImageHeight. A negative deltaY grows the image by half the drag,
            // capped at maxImageHeight: height 400 and deltaY -41 give 400 - (-41/2) = 420,
            // because integer division truncates toward zero. That branch returns false, so the
            // list's own over-scroll still runs.
            if ((parallaxView.getHeight() <= maxImageHeight) && isTouchEvent) {

                if (deltaY < 0) {
                    if (parallaxView.getHeight() - (deltaY / 2) >= minImageHeight) {
                        parallaxView.getLayoutParams().height = ((parallaxView.getHeight() - (deltaY / 2)
                                < maxImageHeight)
                                ? parallaxView.getHeight() - (deltaY / 2) : maxImageHeight);
                        parallaxView.requestLayout();
                    }
                } else if (parallaxView.getHeight() > minImageHeight) {
                    parallaxView.getLayoutParams().height = (parallaxView.getHeight() - (deltaY) > minImageHeight)
                            ? parallaxView.getHeight() - (deltaY) : minImageHeight;
                    parallaxView.requestLayout();
                    return true;
                }

            }
            return false;
        }
    };
    private TouchListener parallaxTouchListener = new TouchListener() {

        @Override
        public void onRelease(MotionEvent event) {

            // minImageHeight - 1 < height means height >= minImageHeight, so each finger lift
            // starts a 300 ms animation of the image toward minImageHeight.
            if ((event.getAction() == MotionEvent.ACTION_UP) && (minImageHeight - 1 < parallaxView.getHeight())) {
                ImageRestoreAnimation heightAnimation = new ImageRestoreAnimation(parallaxView, minImageHeight, false);
                heightAnimation.setDuration(300);
                parallaxView.startAnimation(heightAnimation);
            }
        }
    };

    private double scrollFactor = DEFAULT_FACTOR;

    public ParallaxListView(Context context) {
        super(context);
        init(context, null);
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setParallaxImageView(ImageView parallaxView) {
        this.parallaxView = parallaxView;
        this.parallaxView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ParallaxScrollView, 0, 0);
            // getFloat falls back to 1 when the attribute is absent; recycle must come after the
            // read because it hands the TypedArray back for reuse.
            scrollFactor = typedArray.getFloat(R.styleable.ParallaxScrollView_parallax_scroll_factor, 1);
            typedArray.recycle();
        }

        // Bounds are measured in a posted task rather than in the constructor, where the image
        // view is not yet set and views have no laid-out size.
        this.post(new Runnable() {

            @Override
            public void run() {
                setViewsBounds(scrollFactor);
            }
        });

    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Listeners are combined with the non-short-circuit |, so every listener sees each delta
        // even after an earlier listener has returned true.
        boolean condition = false;
        for (int index = 0; index < overScrollListeners.size(); index++) {
            condition = condition | overScrollListeners.get(index).onOverScroll(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        if (condition)
            return true;

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event reaches each listener; filtering for ACTION_UP is left to the
        // listeners.
        for (int index = 0; index < this.touchListeners.size(); index++)
            this.touchListeners.get(index).onRelease(event);
        return super.onTouchEvent(event);
    }

    /**
     * Unlike setParallaxImageView, this also registers the resize and release listeners. Each call
     * adds them again, so calling it twice makes both listeners run twice per event.
     */
    public void setImageViewToParallax(ImageView img) {
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parallaxView = img;

        addOverScrollListener(parallaxOverScrollListener);
        addTouchListener(parallaxTouchListener);
    }

    private void addOverScrollListener(OverScrollListener listener) {
        this.overScrollListeners.add(listener);
    }

    private void addTouchListener(TouchListener listener) {
        this.touchListeners.add(listener);
    }

    /**
     * minImageHeight becomes the image's laid-out height, and maxImageHeight becomes the drawable
     * height scaled to the view's width, times scrollFactor when that is above 1. Example: a view
     * 1080 wide with a 720 x 960 drawable gives scale = 720/1080 ≈ 0.667, so 960 / 0.667 = 1440,
     * and a factor of 1.5 gives 2160.
     */
    public void setViewsBounds(double scrollFactor) {
        if (minImageHeight == -1) {
            minImageHeight = parallaxView.getHeight();
            double scale = (double) parallaxView.getDrawable().getIntrinsicWidth() / parallaxView.getWidth();
            maxImageHeight = (int) ((parallaxView.getDrawable().getIntrinsicHeight() / scale)
                    * ((scrollFactor > 1) ? scrollFactor : 1));
        }
    }

    private interface OverScrollListener {
        boolean onOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                             int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
    }

    private interface TouchListener {
        void onRelease(MotionEvent event);
    }

    /**
     * Animates a view's layout height linearly from its height when the animation is constructed
     * to targetHeight.
     */
    public class HeightAnimation extends Animation {

        View animatedView;
        int targetHeight;
        int startHeight;
        int heightDelta;

        protected HeightAnimation(View view, int targetHeight) {
            animatedView = view;
            this.targetHeight = targetHeight;
            startHeight = animatedView.getHeight();
            heightDelta = this.targetHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // At t=0 this gives the start height and at t=1 targetHeight: with start 600 and
            // target 400 (delta -200), t=0.5 gives 400 + 100 = 500.
            int newHeight = (int) (targetHeight - (heightDelta * (1 - interpolatedTime)));
            animatedView.getLayoutParams().height = newHeight;
            animatedView.requestLayout();
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
