/*
 * Response wrapper whose data is a single MyOrderBean order.
 */
package com.peltebex.halowarehouse.order.bean;

import library.base.bean.BaseHaloBean;

public class OrderBean extends BaseHaloBean {

    public MyOrderBean data;


}
