/*
 * Wraps an array so a wheel can ask for its size and for the text of one item. CharSequence items
 * are returned as they are and anything else goes through toString.
 */
package com.bigkoo.pickerview.districtchoose.adapter;

import android.content.Context;

/**
 * 滚轮的数据适配器：条目数量和每个条目显示的文字
 */
public class DistrictWheelAdapter<T> {

    private T[] items;

    public DistrictWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // Out-of-range indexes give null instead of throwing, and WheelView draws null as an empty
        // string.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : item.toString();
        }
        return null;
    }
}
