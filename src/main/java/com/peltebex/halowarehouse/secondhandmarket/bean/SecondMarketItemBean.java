/*
 * A titled section entry for a recycler list that can carry a total and a product list. The
 * one-argument constructor leaves isLast false, and the two-argument one lets the caller mark the
 * last section.
 */
package com.peltebex.halowarehouse.secondhandmarket.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

public class SecondMarketItemBean implements RecyclerItem ,Serializable {
    public String title;
    public String total;
    public List<Product> list;
    public boolean isLast;

    public SecondMarketItemBean(String title) {
        this.title = title;
    }
    public SecondMarketItemBean(String title,boolean isLast) {
        this.title = title;
        this.isLast = isLast;
    }
}
