/*
 * Payload holding one entry per warehouse group.
 */
package com.peltebex.halowarehouse.purchase.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseGoodsData implements Serializable {
    public List<PurchaseGoodsType> list;
}
