/*
 * Groups one warehouse header (wareroom) with the goods listed under it.
 */
package com.peltebex.halowarehouse.purchase.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseGoodsType implements Serializable {
    public PurchaseGoodsTitle wareroom;
    public List<PurchaseGoodsItem> goods;
}
