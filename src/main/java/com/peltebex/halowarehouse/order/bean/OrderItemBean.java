/*
 * One goods line in an order being written, listed by WriteOrderViewHolder through
 * OrderItemAdapter; price, stock and count are strings.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

/**
 * 订单物品
 */

public class OrderItemBean implements Serializable {

    public String id;
    public String cover;
    public String name;
    public String num;
    public String spec;
    public String sell_price;
    public String sell_type;
    public String inventory;
    public String original_cover;

    /**
     * Sets only name and cover; the rest stay null.
     */
    public OrderItemBean(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
