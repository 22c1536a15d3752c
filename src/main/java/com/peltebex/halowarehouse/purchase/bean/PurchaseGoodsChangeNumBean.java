/*
 * Response wrapper that carries a single num string.
 */
package com.peltebex.halowarehouse.purchase.bean;

import java.io.Serializable;

import library.base.bean.BaseHaloBean;

public class PurchaseGoodsChangeNumBean extends BaseHaloBean {
    public PurchaseGoodsChangeData data;

    /**
     * The class is non-static, so each instance needs an enclosing bean.
     */
    public class PurchaseGoodsChangeData implements Serializable {
        public String num;
    }
}
