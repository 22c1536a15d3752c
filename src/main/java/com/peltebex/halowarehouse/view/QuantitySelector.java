/*
 * Drives a minus, number and plus widget found inside a given root view. It holds a count that the
 * buttons keep between minCount and maxCount, which start at 1 and 5000. Each click passes a
 * fast-click guard, changes the count by one, tells the listener, and redraws the number with its
 * suffix. In MODE_ACTIVE each accepted change turns the selector off until setEnabled(true) is
 * called. The limit setters pull the count back into range, while setCount, increase and decrement
 * set it directly.
 */
package com.peltebex.halowarehouse.view;

import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.lzy.imagepicker.util.ToastUtils;

import library.util.ClickUtil;

/**
 * 商品数量选择器
 */

public class QuantitySelector implements View.OnClickListener {

    private View rootView;
    private TextView subtractView;
    private TextView countView;
    private TextView addView;
    private int count = 1;
    private int maxCount = 5000;
    private int minCount = 1;
    private OnCountChangeListener listener;
    /**
     * Instance constants for setMode; with MODE_NONE the buttons stay enabled after each change.
     */
    public final int MODE_NONE = 0;
    public final int MODE_ACTIVE = 1;
    private int mode = MODE_NONE;
    private boolean enabled = true;
    private String suffix = "";


    public QuantitySelector(View view) {
        this.rootView = view;
        // bindViews must run before anything calls updateText, because updateText writes to
        // countView.
        bindViews();
    }

    private void bindViews() {
        subtractView = rootView.findViewById(R.id.tv_selector_subtraction);
        countView = rootView.findViewById(R.id.tv_selector_num);
        addView = rootView.findViewById(R.id.tv_selector_add);
        addView.setOnClickListener(this);
        subtractView.setOnClickListener(this);
        updateText();
    }

    @Override
    public void onClick(View view) {
        // A click that ClickUtil.isFastClick reports as too quick, with the argument 600, is
        // dropped before any state changes.
        if (ClickUtil.isFastClick(600)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_selector_subtraction:
                if (enabled) {
                    // At minCount the subtract click does nothing and shows no message, unlike the
                    // add button at maxCount.
                    if (count > minCount) {
                        --count;
                        if (listener != null) {
                            // The listener sees the new count before the label is redrawn, with -1
                            // as the direction flag.
                            listener.onCountChanged(count, -1);
                        }
                        updateText();
                        if (mode == MODE_ACTIVE) {
                            // Once disabled, both buttons ignore clicks until a caller enables the
                            // selector again.
                            setEnabled(false);
                        }
                    }
                }
                break;
            case R.id.tv_selector_add:
                if (enabled) {
                    if (count < maxCount) {
                        ++count;
                        if (listener != null) {
                            listener.onCountChanged(count, 1);
                        }
                        updateText();
                        if (mode == MODE_ACTIVE) {
                            setEnabled(false);
                        }
                    } else {
                        ToastUtils.showToast(HaloHouseApplication.getInstance(), "库存不足");
                    }
                }
                break;
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Example: with count 8, setMaxCount(5) sets count to 5 and redraws the label; the
        // listener is not called.
        if (count > maxCount) {
            count = maxCount;
            updateText();
        }
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
        if (count < minCount) {
            // Example: with count 1, setMinCount(3) raises count to 3 and redraws the label, again
            // without notifying the listener.
            count = minCount;
            updateText();
        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // Not clamped: with minCount 1, setCount(0) shows 0, and the next subtract click does
        // nothing because 0 is not above 1.
        this.count = count;
        updateText();
    }

    public void increase() {
        ++count;
        updateText();
    }

    public void decrement() {
        --count;
        updateText();
    }

    private void updateText() {
        // Example: count 3 with suffix "kg" shows "3kg".
        countView.setText(count + suffix);
    }

    public void setOnCountChangeListener(OnCountChangeListener listener) {
        this.listener = listener;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        updateText();
    }

    public interface OnCountChangeListener {
        /**
         * 在点击加减按钮后数量发生变化时得到通知
         *
         * @param count 变化后的数量
         * @param flag  如果对应方法中count加了1，该参数值为1；如果count减了1，该参数值为-1
         */
        void onCountChanged(int count, int flag);
    }

}
