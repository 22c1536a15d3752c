/*
 * One list entry with id, cover, name, price and deletion marker, all stored as strings.
 */
package com.peltebex.halowarehouse.purchase.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class PurchaseListItem implements RecyclerItem, Serializable {
    public String id;
    public String cover;
    public String name;
    public String sell_price;
    public String is_deleted;
}
