/*
 * A frame that caps its measured height. The cap comes from an optional fixed dimension and an
 * optional fraction of the screen height, both read from XML attributes. updateMaxHeight turns
 * them into a single pixel cap once, in the constructor. onMeasure then clamps the incoming height
 * spec to that cap before normal FrameLayout measuring. setmMaxDimen can replace the cap
 * afterwards.
 */
package library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.peltebex.halowarehouse.R;

public class MaxHeightView extends FrameLayout {
    /**
     * Fraction of the screen height used when neither attribute gives a positive value.
     */
    private static final float DEFAULT_RATIO = 0.6f;
    private static final float DEFAULT_HEIGHT = 0;
    private static final float DEFAULT_DIMEN = 0;
    /**
     * Zero or less means no ratio was set, and that is the starting value.
     */
    private float ratio = DEFAULT_HEIGHT;
    private float fixedHeight = DEFAULT_HEIGHT;
    /**
     * The cap in pixels that onMeasure applies.
     */
    private float maxDimen = DEFAULT_DIMEN;

    public MaxHeightView(Context context) {
        super(context);
        // Without attributes both inputs stay 0, so the cap is 0.6 of the screen height.
        updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        updateMaxHeight();
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
        updateMaxHeight();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int i = typedArray.getIndexCount();
        for (int j = 0; j < i; ++j) {
            int attr = typedArray.getIndex(j);
            if(attr == R.styleable.MaxHeightView_max_height_ratio){
                ratio = typedArray.getFloat(attr,DEFAULT_HEIGHT);
            }else if(attr == R.styleable.MaxHeightView_max_height_dimen){
                // getDimension returns pixels, already converted from dp or sp.
                fixedHeight = typedArray.getDimension(attr,DEFAULT_HEIGHT);
            }
        }
        typedArray.recycle();
    }

    private void updateMaxHeight() {
        // Example on a 2000 px screen: ratio 0.5 with a fixed height of 800 gives min(800, 1000) =
        // 800. Ratio 0.5 alone gives 1000, and nothing set gives 1200.
        if(fixedHeight <= 0 && ratio <= 0){
            maxDimen = DEFAULT_RATIO * getScreenHeight(getContext());//若没有设置最大高度和屏幕比例时默认屏幕0.6
        }else if(fixedHeight <= 0 && ratio > 0){//若没有设置最大高度，则以设置比例为准
            maxDimen = (ratio * getScreenHeight(getContext()));
        }else if(fixedHeight > 0 && ratio <= 0){//若没有设置比例，则以最大高度为准
            maxDimen = fixedHeight;
        }else{//若同时设置高度和比例时，取较小的值
            maxDimen = Math.min(fixedHeight,(ratio *getScreenHeight(getContext())));
        }
    }

    /**
     * Overrides the computed cap without requesting layout, so it takes effect on the next measure
     * pass.
     */
    public void setmMaxDimen(float maxDimen) {
        this.maxDimen = maxDimen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightMeasureSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // 各测量模式下，高度超过最大值时均限制为最大值
        if (heightMeasureSpecMode == MeasureSpec.EXACTLY) {
            if (heightMeasureSpecSize > maxDimen) {
                // The cast truncates, so a cap of 1199.6 becomes 1199.
                heightMeasureSpecSize = (int) maxDimen;
            }
        }

        // A parent such as a ScrollView measures children UNSPECIFIED. Turning that into AT_MOST
        // with the cap lets the content be shorter than the cap but never taller.
        if (heightMeasureSpecMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpecSize = (int) maxDimen;
            heightMeasureSpecMode = MeasureSpec.AT_MOST;
        }

        // After the UNSPECIFIED conversion the size already equals the cap, so this trims only a
        // parent's original AT_MOST size.
        if (heightMeasureSpecMode == MeasureSpec.AT_MOST) {
            if (heightMeasureSpecSize > maxDimen) {
                heightMeasureSpecSize = (int) maxDimen;
            }
        }

        // The original mode is kept, except that UNSPECIFIED becomes AT_MOST with the cap as
        // its size.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpecSize, heightMeasureSpecMode);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the default display's height in pixels, through a deprecated call.
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        /*deprecated*/
        int height = wm.getDefaultDisplay().getHeight();
        return height;

    }


}
