/*
 * Warehouse header row. isClickable defaults to true, so a check icon is active unless the flag is
 * cleared.
 */
package com.peltebex.halowarehouse.purchase.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class PurchaseGoodsTitle implements RecyclerItem, Serializable {
    public boolean isClickable = true;
    public String id;
    public String name;
    public boolean isChecked;
}
