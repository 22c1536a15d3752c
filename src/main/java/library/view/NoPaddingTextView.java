/*
 * A TextView that draws its text shifted upward by the gap between the font's top and ascent, so
 * the glyphs sit closer to the view's top edge.
 */
package library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoPaddingTextView extends TextView {

    private boolean trimEnabled = true;

    public NoPaddingTextView(Context context) {
        this(context, null, 0);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Filled on the first draw and reused afterwards.
     */
    Paint.FontMetricsInt fontMetrics;

    @Override
    protected void onDraw(Canvas canvas) {
        if (trimEnabled) {
            if (fontMetrics == null) {
                fontMetrics = new Paint.FontMetricsInt();
                getPaint().getFontMetricsInt(fontMetrics);
            }
            // top is at or above ascent, and both are negative, so the shift is zero or upward.
            // For example, top -30 and ascent -26 translate by -4.
            canvas.translate(0, fontMetrics.top - fontMetrics.ascent);
        }
        super.onDraw(canvas);
    }

}
