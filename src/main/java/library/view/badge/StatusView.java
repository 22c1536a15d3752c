/*
 * Draws a rounded badge over a target view. bindTarget swaps the target in its parent for a
 * FrameLayout at the same index, with the same params, that holds the target and this view, both
 * filling it. Each setter stores a size, color, gravity, offset, stroke or text, calls invalidate
 * and returns this. onDraw then sizes the badge from the text, places it by gravity and offsets,
 * and paints the fill, an optional stroke and the centered text. Values given in dp or sp are
 * turned into pixels when set.
 */
package library.view.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 角标：绑定到一个控件上，在其一角画出数字或圆点。
 * bindTarget puts the target and this view into one frame in the target's place, so the badge is
 * drawn over the target. A number above 0 or a text shows the badge; an empty text shows a dot;
 * 0 or null hides it. Setters return this view so they can be chained.
 */
public class StatusView extends View {
    /**
     * null draws nothing; an empty string draws a dot without text.
     */
    private String badgeText;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private float padding;
    private float textSize;
    private float strokeWidth;
    private int backgroundColor = 0xFFE84E40;
    private int textColor = Color.WHITE;
    private int strokeColor;
    private boolean showShadow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public StatusView(Context context) {
        super(context);
        // Default sizes are stored in pixels: 5 dp of padding and 11 dp for the text.
        padding = dp(5);
        textSize = dp(11);
    }

    /**
     * The target must already have a ViewGroup parent. The new frame takes over the target's index
     * and layout params, so the surrounding layout is unchanged.
     */
    public StatusView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public StatusView setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    /**
     * Distance of the badge from the edges its gravity names.
     */
    public StatusView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public StatusView setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size;
        invalidate();
        return this;
    }

    public StatusView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    public StatusView setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
        return this;
    }

    public StatusView setBadgeTextColor(int color) {
        textColor = color;
        invalidate();
        return this;
    }

    public StatusView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    public StatusView setStroke(int color, float width, boolean isDpValue) {
        strokeColor = color;
        strokeWidth = isDpValue ? dp(width) : width;
        invalidate();
        return this;
    }

    /**
     * Numbers above 99 show as "99+".
     */
    public StatusView setBadgeNumber(int number) {
        // Zero and negative numbers become null, which hides the badge. For example, 5 gives "5"
        // and 100 gives "99+".
        return setBadgeText(number > 99 ? "99+" : number > 0 ? String.valueOf(number) : null);
    }

    public StatusView setBadgeText(String text) {
        badgeText = text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeText == null) return;
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // A dot is a circle of twice the padding; with 10 px of padding it is 20×20. A text badge
        // is one text line tall plus the padding. Its width is never less than its height, so one
        // digit still draws a circle.
        float height = TextUtils.isEmpty(badgeText) ? padding * 2 : metrics.descent - metrics.ascent + padding;
        float width = Math.max(height, paint.measureText(badgeText) + padding);
        // START and END are resolved against the layout direction, so END means right in
        // left-to-right layouts. Any gravity other than LEFT/RIGHT or TOP/BOTTOM centers the badge
        // on that axis.
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Offsets are measured inward from the edge that the gravity names.
        float left = horizontal == Gravity.LEFT ? offsetX
                : horizontal == Gravity.RIGHT ? getWidth() - offsetX - width : (getWidth() - width) / 2;
        float top = vertical == Gravity.TOP ? offsetY
                : vertical == Gravity.BOTTOM ? getHeight() - offsetY - height : (getHeight() - height) / 2;
        rect.set(left, top, left + width, top + height);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        if (showShadow) {
            paint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            paint.clearShadowLayer();
        }
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        // The shadow is cleared before the stroke and the text are drawn, so only the fill casts
        // it.
        paint.clearShadowLayer();
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically
        // inside the rect.
        canvas.drawText(badgeText, rect.centerX(), rect.centerY() - (metrics.ascent + metrics.descent) / 2, paint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
