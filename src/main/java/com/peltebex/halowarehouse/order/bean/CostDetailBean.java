/*
 * Cost summary row read by CostDetailViewHolder, where isShowFreight toggles the freight row and
 * price and deposit fill the rental and bond texts.
 */
package com.peltebex.halowarehouse.order.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class CostDetailBean implements RecyclerItem, Serializable {
    public boolean isShowFreight;
    public String price;
    public String deposit;
    public String freight;

    public String total;

    /**
     * freight and total stay null here, and the holder passes the null freight on unchanged.
     */
    public CostDetailBean(String price, String deposit,boolean isShowFreight) {
        this.price = price;
        this.deposit = deposit;
        this.isShowFreight = isShowFreight;
    }
}
