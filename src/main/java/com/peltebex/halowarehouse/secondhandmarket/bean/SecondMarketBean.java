/*
 * Response wrapper built on BaseHaloBean, whose data part carries a total count as a string and a
 * list of Product entries; it is also a RecyclerItem, so it can be placed in a recycler list.
 */
package com.peltebex.halowarehouse.secondhandmarket.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

import library.base.bean.BaseHaloBean;

public class SecondMarketBean extends BaseHaloBean implements RecyclerItem {
    public SecondMarketBeanData data;

    public class SecondMarketBeanData implements Serializable {
        public String total;
        public List<Product> list;
    }
}
