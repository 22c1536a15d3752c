/*
 * Response wrapper for a created order, carrying its order_id and order_num as strings in data.
 */
package com.peltebex.halowarehouse.order.bean;

import java.io.Serializable;

import library.base.bean.BaseHaloBean;

public class CreateOrderBean extends BaseHaloBean {

    public CreateOrderBeanData data;

    public class CreateOrderBeanData implements Serializable {
        public String order_id;
        public String order_num;

    }
}
