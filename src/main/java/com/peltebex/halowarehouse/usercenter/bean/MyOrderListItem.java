/*
 * One order row, usable directly as a RecyclerItem. The adapter branches on status codes "0" to
 * "5" and multiplies exp_time, given in seconds, by 1000 to get the countdown end in milliseconds.
 */
package com.peltebex.halowarehouse.usercenter.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

public class MyOrderListItem implements RecyclerItem, Serializable {

    public String id;
    public String wareroom_id;
    public String amount;
    public String deposit;
    public String goods_num;
    public MyOrderListWareBean wareroom;
    public List<MyOrderListGoodsBean> goods;
    public String status;
    public String status_title;
    public String refund_status;
    public long exp_time;
    public String freight;
}
