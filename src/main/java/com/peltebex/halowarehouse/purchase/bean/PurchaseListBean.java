/*
 * Response wrapper whose data field carries the list entries.
 */
package com.peltebex.halowarehouse.purchase.bean;

import library.base.bean.BaseHaloBean;

public class PurchaseListBean extends BaseHaloBean {
    public PurchaseListData data;
}
