/*
 * Plain serializable product record used both by the list adapters and, as a RecyclerItem, by the
 * ItemProvider rules. The constructor sets only the name, price and cover, so id, inventory,
 * sell_type and region_name stay null unless something else assigns them.
 */
package com.peltebex.halowarehouse.secondhandmarket.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class Product implements RecyclerItem,Serializable {
    public String name;
    public String sell_price;
    public String cover;
    public String id;
    public String inventory;
    public String sell_type;
    public String region_name;

    public Product(String name, String sell_price, String cover) {
        this.name = name;
        this.sell_price = sell_price;
        this.cover = cover;
    }
}
