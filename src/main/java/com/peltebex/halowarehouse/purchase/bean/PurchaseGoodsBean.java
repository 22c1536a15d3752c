/*
 * Response wrapper whose data field carries the goods grouped by warehouse.
 */
package com.peltebex.halowarehouse.purchase.bean;

import library.base.bean.BaseHaloBean;

public class PurchaseGoodsBean extends BaseHaloBean {
    public PurchaseGoodsData data;
}
