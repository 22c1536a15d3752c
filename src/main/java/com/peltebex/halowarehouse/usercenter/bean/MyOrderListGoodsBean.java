/*
 * One goods line inside an order. Every value, price and quantity included, is a string, and the
 * adapter shows them as-is.
 */
package com.peltebex.halowarehouse.usercenter.bean;

import java.io.Serializable;

public class MyOrderListGoodsBean implements Serializable {

    public String id;
    public String goods_id;
    public String order_id;
    public String goods_name;
    public String goods_price;
    public String goods_num;
    public String goods_spec;
    public String goods_cover;
}
