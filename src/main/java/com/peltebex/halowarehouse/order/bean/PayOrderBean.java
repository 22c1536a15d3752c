/*
 * Response wrapper whose data carries the payment charge string.
 */
package com.peltebex.halowarehouse.order.bean;

import library.base.bean.BaseHaloBean;

public class PayOrderBean extends BaseHaloBean {

    public PayOrderBeanData data;
}
