/*
 * Per-order cost header read by CostOrderDetailViewHolder, with every value held as a string;
 * there postage_type, not freight, fills the freight text, and freight feeds the bracketed price
 * note.
 */
package com.peltebex.halowarehouse.order.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class CostOrderDetailBean implements RecyclerItem, Serializable {
    public String created_at;
    public String order_no;
    public String amount;
    public String price;
    public String deposit;
    public String freight;
    public String postage_type;

    /**
     * Arguments run created_at first and then order_no; both are plain strings, so swapping them
     * still compiles.
     */
    public CostOrderDetailBean(String created_at, String order_no, String amount, String price, String deposit, String freight, String postage_type) {
        this.order_no = order_no;
        this.created_at = created_at;
        this.amount = amount;
        this.price = price;
        this.deposit = deposit;
        this.freight = freight;
        this.postage_type = postage_type;
    }
}
