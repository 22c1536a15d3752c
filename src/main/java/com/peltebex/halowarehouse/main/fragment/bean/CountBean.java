/*
 * Response wrapper whose nested data holds favorite and goods counts and an order block with
 * wait_confirm, wait_pay and wait_send counts, all stored as strings.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import java.io.Serializable;

import library.base.bean.BaseHaloBean;

public class CountBean extends BaseHaloBean {

    public CountBeanData data;

    public class CountBeanData implements Serializable {
        public String favorite_count;
        public String goods_count;
        public OrderNumber order;

        public class OrderNumber implements Serializable {
            public String wait_confirm;
            public String wait_pay;
            public String wait_send;

        }
    }
}
