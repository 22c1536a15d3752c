/*
 * One order row for the order list: MyOrderGoodsViewHolder and MyOrderSimpleViewHolder show
 * wareroom.name as the title, list goods through their adapters and hide the divider when isLast
 * is true. Amounts, status and address are kept as strings.
 */
package com.peltebex.halowarehouse.order.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

public class MyOrderBean implements RecyclerItem, Serializable {
    public String id;
    public String status;
    public String title;
    public String created_at;
    public String status_title;
    public String order_no;
    public String amount;
    public String deposit;
    public String freight;
    public String price;
    public String postage_type;
    public String wareroom_id;
    public String address_name;
    public String address_region_name;
    public String address_phone;
    public String address;
    public WareRoom wareroom;
    public String exp_time;
    public String refund_status;

    public List<MyOrderItemBean> goods;

    public boolean isLast;

    /**
     * Only isLast is set here; every other field starts null, and the holders treat a null goods
     * list as empty.
     */
    public MyOrderBean(boolean isLast) {
        this.isLast = isLast;
    }
}
