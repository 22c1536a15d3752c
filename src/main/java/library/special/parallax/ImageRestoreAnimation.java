package library.special.parallax;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from its current height back to targetHeight (the stretched parallax
 * image returning to its resting size).
 */
public class ImageRestoreAnimation extends Animation {
    private final View animatedView;
    private final int targetHeight;
    private final int startHeight;

    public ImageRestoreAnimation(View view, int targetHeight, boolean fillAfter) {
        animatedView = view;
        this.targetHeight = targetHeight;
        startHeight = view.getHeight();
        setFillAfter(fillAfter);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        animatedView.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        animatedView.requestLayout();
    }
}
