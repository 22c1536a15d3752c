/*
 * Order-list response that wraps the page contents in data.
 */
package com.peltebex.halowarehouse.usercenter.bean;

import library.base.bean.BaseHaloBean;

/**
 * 我的订单
 */

public class MyOrderListBean extends BaseHaloBean {
    public MyOrderListData data;
}
