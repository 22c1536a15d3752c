/*
 * Draws a divider between the rows or columns of a RecyclerView laid out by a LinearLayoutManager.
 * getItemOffsets reserves dividerHeight pixels after each child, below it in a vertical list or to
 * its right in a horizontal one, and onDraw paints into that gap through drawHorizontal or
 * drawVertical. The strip comes from the theme's list divider drawable, a drawable resource or a
 * solid-colour Paint, depending on the constructor. The two later constructors first run the
 * two-argument one, so the orientation is checked and a theme drawable is loaded before their own
 * settings apply.
 */
package com.peltebex.halowarehouse.main.homepage.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 基于RecyclerView的通用分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Passed to obtainStyledAttributes; index 0 of the returned TypedArray is the theme's
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Drawn into each divider's bounds when non-null; it is set from the theme or from a resource.
     */
    private Drawable divider;

    /**
     * Only the colour constructor creates it. When non-null it fills the same bounds after the
     * drawable has been drawn, so it paints over it.
     */
    private Paint paint;

    private int orientation;

    /**
     * Thickness in pixels of both the reserved gap and the painted strip: 2 by default, the
     * resource drawable's intrinsic height, or the caller's value.
     */
    private int dividerHeight = 2;

    /**
     * @param orientation recyclerview的滚动方向：LinearLayoutManager.VERTICAL/LinearLayoutManager.HORIZONTAL。
     *                    分割线的高度默认为2px
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted, so getItemOffsets and onDraw
        // only need to tell VERTICAL from HORIZONTAL.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // Returns the TypedArray to the framework once the drawable has been read; it must not be
        // used after this.
        a.recycle();
    }

    /**
     * @param orientation LinearLayoutManager.VERTICAL------列表的方向
     *                    LinearLayoutManager.HORIZONTAL----列表的方向
     */
    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The resource drawable replaces the theme one, and its own height sets the strip
        // thickness.
        dividerHeight = divider.getIntrinsicHeight();
    }

    /**
     * 纯色分割线
     *
     * @param dividerHeight 分割线高度,单位为px
     * @param dividerColor  分割线颜色
     */
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A vertical list reserves dividerHeight pixels below each item, a horizontal one to its
        // right, where onDraw paints the strip.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // VERTICAL draws a strip below each child. Any other accepted value draws a strip to the
        // right of each child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        // The strip spans the parent's width inside its left and right padding.
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just past the child's bottom margin. With a bottom of 100, a margin of 4 and
            // a height of 2, the strip covers y 104 to 106, which is the gap getItemOffsets
            // reserved.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerHeight;

            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Mirrors drawHorizontal for horizontal lists. It paints a strip dividerHeight pixels wide
     * just right of each child's right margin, spanning the parent's height inside its top and
     * bottom padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;

            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
