/*
 * Recycler item that carries the warehouse count shown by the see-all row, kept as a string.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

/**
 * 用于显示所有仓库的bean类
 */
public class HouseCountItem implements RecyclerItem {
    public String count;

    public HouseCountItem(String count) {
        this.count = count;
    }
}
