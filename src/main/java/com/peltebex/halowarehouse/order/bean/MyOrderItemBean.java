/*
 * One goods line within an order, with ids, cover, name, spec, count and price all kept as
 * strings.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

/**
 * 订单物品
 */

public class MyOrderItemBean implements Serializable {

    public String id;
    public String order_id;
    public String goods_id;
    public String goods_cover;
    public String goods_name;
    public String goods_spec;
    public String goods_num;
    public String goods_price;
}
