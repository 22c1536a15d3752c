/*
 * Response wrapper for order writing, whose data holds the orders to show and a CostDetailBean
 * cost summary under amount.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;
import java.util.List;

import library.base.bean.BaseHaloBean;

public class WriteBean extends BaseHaloBean {
    public WriteBeanData data;

    public class WriteBeanData implements Serializable {
        public List<WriteOrderBean> list;
        public CostDetailBean amount;
    }


}
