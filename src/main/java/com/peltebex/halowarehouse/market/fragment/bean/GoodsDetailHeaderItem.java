/*
 * Recycler row model for the top of a goods detail list. GoodsDetailHeaderBinder reads name,
 * sell_type, sell_price, inventory and content from it.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class GoodsDetailHeaderItem implements RecyclerItem, Serializable {
    public String name;
    public String sell_price;
    public String sell_type;
    public String inventory;
    public String lease_price;
    public String content;
}
