/*
 * A vertical RecyclerView that acts as a picker wheel. The string list is padded with visibleCount
 * blank rows above and below so every entry can reach the middle slot, the view is sized to show 2
 * * visibleCount + 1 rows, and two lines are drawn around the middle row. When scrolling stops,
 * the nearer row is snapped into the middle and its index is stored and reported to the
 * OnSelectListener. While scrolling, the middle row gets the selected colour and size. Styling
 * comes from the WheelRecyclerView attributes, with the constants below as fallbacks.
 */
package com.peltebex.halowarehouse.main.centre.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择列表
 */
public class WheelRecyclerView extends RecyclerView {

    private List<String> items;

    private final int defaultSelectedColor = Color.parseColor("#FE3E62"); // 字体选中颜色
    private final int defaultNormalColor = getResources().getColor(R.color.text_black);          // 字体默认颜色

    private final int defaultSelectedTextSize = DensityUtil.sp2px(14);   // 选中字体大小
    private final int defaultNormalTextSize = DensityUtil.sp2px(14);    // 正常字体大小

    /**
     * unitValue stands for the single middle row in row counts; noneValue is -1, used both to mark
     * an unset divider length and to test RecyclerView's no-position result.
     */
    private final int unitValue = 1;
    private final int noneValue = -1;
    private final int dividerThickness = DensityUtil.dp2px(unitValue);
    private final int dividerColor = Color.parseColor("#F6F6F6");

    /**
     * Fallback width and row height; onMeasure replaces itemSize when the height is exact.
     */
    private final int defaultWidth = DensityUtil.dp2px(160);
    private final int itemHeight = DensityUtil.dp2px(50);

    private LinearLayoutManager layoutManager;
    private WheelAdapter adapter;

    /**
     * Item的高度
     */
    private int itemSize;
    /**
     * 选中项文字颜色
     */
    private int selectedTextColor;
    /**
     * 其他项文字颜色
     */
    private int normalTextColor;
    /**
     * 选中项文字大小
     */
    private float selectedTextSize;
    /**
     * 其他项文字大小
     */
    private float normalTextSize;
    /**
     * 分割线颜色
     */
    private int dividerColorValue;
    /**
     * 选中项上下各显示的项目数量
     */
    private int visibleCount;
    /**
     * 分割线长度
     */
    private float dividerLength;
    /**
     * 分割线厚度
     */
    private float dividerWidth;
    /**
     * 画上下两条分割线
     */
    private Paint dividerPaint;
    /**
     * Index into items of the middle row, not an adapter position; it starts at 0.
     */
    private int selectedPosition;
    private OnSelectListener selectListener;

    public WheelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 获取属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelRecyclerView);
        // Each attribute falls back to the matching constant; visibleCount defaults to 1, which
        // gives three visible rows.
        itemSize = (int) a.getDimension(R.styleable.WheelRecyclerView_wheel_itemSize, itemHeight);
        selectedTextColor = a.getColor(R.styleable.WheelRecyclerView_wheel_selectedTextColor, defaultSelectedColor);
        normalTextColor = a.getColor(R.styleable.WheelRecyclerView_wheel_normalTextColor, defaultNormalColor);
        selectedTextSize = a.getDimension(R.styleable.WheelRecyclerView_wheel_selectedTextSize, defaultSelectedTextSize);
        normalTextSize = a.getDimension(R.styleable.WheelRecyclerView_wheel_normalTextSize, defaultNormalTextSize);
        visibleCount = a.getInteger(R.styleable.WheelRecyclerView_wheel_visibleCount, unitValue);
        // A dividerLength of -1 means unset; the first onMeasure replaces it with the measured
        // width.
        dividerLength = a.getDimension(R.styleable.WheelRecyclerView_wheel_dividerLength, noneValue);
        dividerWidth = a.getDimension(R.styleable.WheelRecyclerView_wheel_dividerWidth, dividerThickness);
        dividerColorValue = a.getColor(R.styleable.WheelRecyclerView_wheel_dividerColor, dividerColor);
        // Recycled only after every attribute has been read, since the TypedArray cannot be used
        // afterwards.
        a.recycle();

        // Created before setup, so the adapter always finds a list, even before setData.
        items = new ArrayList<>();

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColorValue);
        dividerPaint.setStrokeWidth(dividerWidth);
        // Runs last so the decoration check sees the divider values read above.
        setup();
    }

    private void setup() {
        layoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(layoutManager);
        // 设置分割线
        if (dividerColorValue != 0 && dividerWidth != 0 && dividerLength != 0) {
            addItemDecoration(new DividerDecoration());
        }

        adapter = new WheelAdapter();
        setAdapter(adapter);

        addOnScrollListener(new ScrollListener());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mHeight = 0;
        int mWidth = 0;

        mWidth = defaultWidth;

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            default:
                // Without an exact height the wheel asks for 2 * visibleCount + 1 rows; for
                // example, visibleCount 1 and itemSize 150 px give 450 px.
                mHeight = (visibleCount * 2 + unitValue) * itemSize;
                break;
            case MeasureSpec.EXACTLY:
                // 重置itemSize
                itemSize = heightSize / (2 * visibleCount + unitValue);
                mHeight = heightSize;
                break;
        }

        // getDefaultSize keeps the 160 dp fallback only for an unspecified width and takes the
        // spec size otherwise; the result also becomes the divider length when none was set.
        mWidth = getDefaultSize(mWidth, widthMeasureSpec);

        // 设置分割线长度
        if (dividerLength == noneValue)
            dividerLength = mWidth;

        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 设置数据，并更新视图
     *
     * @param data 需要更新的数据
     */
    public void setData(List<String> data) {
        // A null list is ignored and the wheel keeps its data; otherwise the items are copied, the
        // adapter is refreshed and the selection returns to index 0.
        if (data != null) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
            setSelect(0);
            scrollTo(0, 0);
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * 选中指定的内容
     *
     * @param position 选中的位置
     */
    public void setSelect(int position) {
        // Stores the index and asks the layout manager to bring the adapter position of the same
        // number into view; the listener is not called.
        selectedPosition = position;
        layoutManager.scrollToPosition(selectedPosition);
    }

    /**
     * 获取选中的索引
     */
    public int getSelected() {
        return selectedPosition;
    }

    private void updateTextStyles() {
        // 判断当前第一个显示的位置
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePos != noneValue) {
            Rect rect = new Rect();
            layoutManager.findViewByPosition(firstVisiblePos)
                    .getHitRect(rect);
            // 判断是否需要将offset+1
            boolean needPlus = Math.abs(rect.top) > itemSize / 2;
            // If the first row is more than half scrolled out, the styled window starts one row
            // lower, matching the snap rule in ScrollListener. The loop styles 2 * visibleCount +
            // 1 rows, and the one at i == visibleCount is the middle; for example, visibleCount 1
            // with first position 4 styles rows 4, 5 and 6 and highlights 5.
            for (int i = 0; i < visibleCount * 2 + unitValue; i++) {
                TextView itemView;
                if (needPlus) {
                    itemView = ((TextView) layoutManager.findViewByPosition(firstVisiblePos + i + 1));
                } else {
                    itemView = ((TextView) layoutManager.findViewByPosition(firstVisiblePos + i));
                }
                if (i == visibleCount) {
                    itemView.setTextColor(selectedTextColor); // 中间颜色
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize); // 中间文字尺寸
                } else {
                    itemView.setTextColor(normalTextColor);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                }
            }
        }
    }

    /**
     * Serves the padded rows, each one a TextView sized to itemSize.
     */
    private class WheelAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((ItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
            ItemHolder holder = new ItemHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.item_wheel, parent, false));
            // Rows take itemSize when created, so a height recomputed in onMeasure reaches only
            // holders created afterwards.
            holder.textView.getLayoutParams().height = itemSize;
            return holder;
        }

        @Override
        public int getItemCount() {
            // An empty list gives no rows at all, not even padding; otherwise, for example, 12
            // items with visibleCount 1 give 14 rows.
            if (items.size() == 0) {
                return 0;
            }
            return items.size() + visibleCount * 2;
        }

        public void bindItemHolder(ItemHolder holder, int position) {
            // Positions visibleCount through items.size() + visibleCount - 1 show items[position -
            // visibleCount], and the rest are blank padding; with visibleCount 1, row 0 and the
            // last row are empty.
            if (position >= visibleCount && position <= items.size() + visibleCount - 1) {
                holder.textView.setText(items.get(position - visibleCount));
            } else {
                holder.textView.setText("");
            }
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public ItemHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    private class ScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Snapping runs only once scrolling has stopped.
            if (newState == SCROLL_STATE_IDLE) {
                // 判断当前第一个显示的位置
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePos != noneValue) {
                    Rect rect = new Rect();
                    layoutManager.findViewByPosition(firstVisiblePos)
                            .getHitRect(rect);
                    // getHitRect gives the first row's bounds inside the list, so rect.top is 0 or
                    // negative. If more than half the row is hidden, the list scrolls forward by
                    // rect.bottom to bring the next row to the top; otherwise it scrolls back by
                    // rect.top. For example, itemSize 50 with top -30 and bottom 20 scrolls 20 px
                    // and selects firstVisiblePos + 1. Because of the padding, the top row's
                    // position equals the index of the middle item.
                    if (Math.abs(rect.top) > itemSize / 2) {
                        smoothScrollBy(0, rect.bottom);
                        selectedPosition = firstVisiblePos + 1;
                    } else {
                        smoothScrollBy(0, rect.top);
                        selectedPosition = firstVisiblePos;
                    }
                    // A snap that moves the list ends in another idle state, which runs this check
                    // again on the aligned row, so the listener may hear the same selection twice.
                    if (selectListener != null) {
                        selectListener.onSelect(selectedPosition, items.get(selectedPosition));
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Restyles on every scroll step so the highlight follows whichever row is in the
            // middle.
            updateTextStyles();
        }
    }

    private class DividerDecoration extends ItemDecoration {
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // 画两条分割线
            float dividerLeft = (getMeasuredWidth() / 2) - (dividerLength / 2);
            // The lines sit on the top and bottom edges of the middle row and are centred
            // horizontally; for example, width 400, length 200, itemSize 50 and visibleCount 1
            // draw from x 100 to x 300 at y 50 and y 100.
            float dividerTop = itemSize * visibleCount;
            float dividerRight = (getMeasuredWidth() / 2) + (dividerLength / 2);
            float dividerBottom = itemSize * (visibleCount + unitValue);
            c.drawLine(dividerLeft, dividerTop, dividerRight, dividerTop, dividerPaint);
            c.drawLine(dividerLeft, dividerBottom, dividerRight, dividerBottom, dividerPaint);
        }
    }

    /**
     * Receives the index into the data list and the string shown there.
     */
    public interface OnSelectListener {
        void onSelect(int position, String value);
    }
}
