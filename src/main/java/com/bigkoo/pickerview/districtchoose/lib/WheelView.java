/*
 * A vertical wheel that draws adapter items around two divider lines, with the current item in the
 * band between them. Dragging builds up a pixel offset. Each time the offset passes half an item
 * height, the current item steps by one and the offset is pulled back by one item height, so
 * drawing stays within half a row of rest. A tap without a drag picks the row under the finger.
 * Every change of currentItem goes through setCurrentItem, which notifies the listeners once per
 * step.
 */
package com.bigkoo.pickerview.districtchoose.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.districtchoose.adapter.DistrictWheelAdapter;
import com.bigkoo.pickerview.districtchoose.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：当前条目显示在中间两条线之间，上下拖动换条目，点击上下的条目直接选中它。
 * 当前条目每次变化（拖动或 setCurrentItem）都通知 OnWheelChangedListener
 */
public class WheelView extends View {

    private DistrictWheelAdapter<?> viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private Paint textPaint;
    private Paint linePaint;
    private int itemHeight;
    private int touchSlop;
    private float scrollOffset;     //拖动中的偏移，正数表示内容向下移动
    private float lastY;
    private float downY;
    private boolean isDragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(DistrictWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        scrollOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!isCyclic) return;
            // Cyclic wheels wrap out-of-range indexes: with 10 items, -1 becomes (-1 % 10 + 10) %
            // 10 = 9 and 12 becomes 2. Non-cyclic wheels ignore them.
            index = (index % count + count) % count;
        }
        // Listeners are called only on a real change, with the old and new index; setting the same
        // index does nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for visibleItems full rows (5 × 40dp = 200dp by default), resolved
        // against the parent's spec. The width takes the spec size whenever the parent gives one.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One row beyond half of visibleItems is drawn on each side, so rows that slide in during
        // a drag are already painted; with 5 visible items, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!isCyclic) continue;
                index = (index % count + count) % count;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            // A row counts as centred, and gets dark text, while its centre lies within half a row
            // of the middle. The highlight therefore moves to the next row as soon as a drag
            // passes the halfway point.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(center ? 0xFF333333 : 0xFF999999);
            CharSequence text = viewAdapter.getItemText(index);
            canvas.drawText(text == null ? "" : text.toString(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = downY = event.getY();
                isDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A movement smaller than the touch slop may still be a tap. Once the movement
                // passes the slop, the gesture stays a drag until the finger lifts.
                if (Math.abs(event.getY() - downY) > touchSlop) isDragging = true;
                if (isDragging) {
                    scrollOffset += event.getY() - lastY;
                    lastY = event.getY();
                    // Example with 40px rows: an offset of 50 (content moved down) is more than
                    // 20, so the wheel steps to the previous item and the offset becomes 10. The
                    // loop repeats when a fast move covers several rows, and it stops at item 0 on
                    // a non-cyclic wheel.
                    while (scrollOffset > itemHeight / 2f && (isCyclic || currentItem > 0)) {
                        scrollOffset -= itemHeight;
                        setCurrentItem(currentItem - 1);
                    }
                    while (scrollOffset < -itemHeight / 2f && (isCyclic || currentItem < getItemsCount() - 1)) {
                        scrollOffset += itemHeight;
                        setCurrentItem(currentItem + 1);
                    }
                    // At either end of a non-cyclic wheel, any pull past the end is dropped, so
                    // the first or last row can't be dragged away from the centre.
                    if (!isCyclic && ((currentItem == 0 && scrollOffset > 0)
                            || (currentItem == getItemsCount() - 1 && scrollOffset < 0))) {
                        scrollOffset = 0;   //已到第一个或最后一个条目
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    //点击了某个条目
                    int offset = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    // A tap picks the row under the finger: with a 200px view and 40px rows, a tap
                    // at y=170 gives round(70/40) = 2, which is two items below the current one.
                    setCurrentItem(currentItem + offset);
                }
                scrollOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
