package com.bigkoo.pickerview.timechoose.adapter;

/**
 * 滚轮适配器
 */
public interface WheelAdapter<T> {

    /**
     * 获取ItemCount
     */
    int getItemCount();

    /**
     *获取Item对象
     * @param index the item index
     * @return the wheel item text
     */
    T getItem(int index);

    /**
     * 判断Item角标
     * @param item
     * @return index the item index
     */
    int indexOf(T item);
}
