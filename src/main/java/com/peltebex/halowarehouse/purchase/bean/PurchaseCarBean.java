/*
 * Response wrapper whose data field carries the cart list payload.
 */
package com.peltebex.halowarehouse.purchase.bean;

import library.base.bean.BaseHaloBean;

public class PurchaseCarBean extends BaseHaloBean {
    public PurchaseCarData data;
}
