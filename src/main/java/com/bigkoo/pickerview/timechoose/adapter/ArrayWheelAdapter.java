/*
 * Wheel adapter over an ArrayList. Items are returned by position, and indexOf uses the list's
 * equals-based search, which gives -1 for an absent item.
 */
package com.bigkoo.pickerview.timechoose.adapter;

import java.util.ArrayList;

/**
 *
 * 数据适配
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    /**
     * This is the length used when the caller gives none; the class only stores it.
     */
    public static final int DEFAULT_LENGTH = 4;//默认显示的文本长度

    private ArrayList<T> items;
    private int length;

    /**
     * Constructor
     * @param items the items
     * @param length the max items length
     */
    public ArrayWheelAdapter(ArrayList<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    /**
     * Contructor
     * @param items the items
     */
    public ArrayWheelAdapter(ArrayList<T> items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index returns an empty string instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o){
        return items.indexOf(o);
    }
}
