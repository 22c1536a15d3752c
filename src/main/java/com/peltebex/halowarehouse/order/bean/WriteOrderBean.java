/*
 * One order group on the order-writing screen, bound by WriteOrderViewHolder: wareroom.name
 * becomes the title, goods fills the nested list and isLast hides the divider. Unlike MyOrderBean
 * it has no price field, and its goods are OrderItemBean.
 */
package com.peltebex.halowarehouse.order.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

public class WriteOrderBean implements RecyclerItem, Serializable {
    public String id;
    public String status;
    public String title;
    public String created_at;
    public String status_title;
    public String order_no;
    public String amount;
    public String deposit;
    public String freight;
    public String postage_type;
    public String wareroom_id;
    public String address_name;
    public String address_region_name;
    public String address_phone;
    public String address;
    public WareRoom wareroom;
    public String exp_time;
    public String refund_status;


    public List<OrderItemBean> goods;

    public boolean isLast;

    /**
     * Only isLast is set; the remaining fields start null.
     */
    public WriteOrderBean(boolean isLast) {
        this.isLast = isLast;
    }
}
