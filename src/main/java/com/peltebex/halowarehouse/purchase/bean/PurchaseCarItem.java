/*
 * One cart row, with id, cover, name and num strings read by PurchaseCarAdapter. It also holds two
 * UI flags that the adapter reads and flips on taps.
 */
package com.peltebex.halowarehouse.purchase.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class PurchaseCarItem implements RecyclerItem, Serializable {
    public String id;
    public String cover;
    public String name;
    public String num;
    public boolean isEditable = false;//是否在编辑模式，显示删除icon
    public boolean canDelete = false;//是否在可删除模式，显示删除按钮

    public PurchaseCarItem() {
    }

    /**
     * This constructor leaves id and num null.
     */
    public PurchaseCarItem(String cover, String name) {
        this.cover = cover;
        this.name = name;
    }
}
