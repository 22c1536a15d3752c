/*
 * Wheel adapter that presents the consecutive integers from minValue to maxValue inclusive, with
 * position 0 holding minValue. The no-argument constructor gives 0 through 9.
 */
package com.bigkoo.pickerview.timechoose.adapter;

/**
 *
 * 滚轮适配器
 */
public class NumericWheelAdapter implements WheelAdapter {

    public static final int DEFAULT_MAX_VALUE = 9;//滚轮最大数值
    private static final int DEFAULT_MIN_VALUE = 0;//滚轮最小数值


    private int minValue;
    private int maxValue;

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public NumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    @Override
    public Object getItem(int index) {

        // Example: with min 1 and max 12 there are 12 items, and index 3 returns 4. Indexes
        // outside the range return 0.
        if (index >= 0 && index < getItemCount()) {
            int value = minValue + index;
            return value;
        }
        return 0;

    }

    @Override
    public int getItemCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object o){

        // The argument must be an Integer. There is no range check, so a value below minValue
        // gives a negative index.
        int value = (Integer) o;

        return value - minValue;
    }
}
