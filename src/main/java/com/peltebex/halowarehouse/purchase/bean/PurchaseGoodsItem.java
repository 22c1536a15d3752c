/*
 * One goods row, with string fields read by PurchaseGoodsAdapter and three UI flags.
 */
package com.peltebex.halowarehouse.purchase.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class PurchaseGoodsItem implements RecyclerItem, Serializable {
    public boolean isChecked = false;
    public boolean isDeleteChecked = false;
    /**
     * editmode picks the layout, while isChecked and isDeleteChecked keep separate selections for
     * normal mode and edit mode.
     */
    public boolean editmode = false;
    public String id;
    public String cover;
    public String name;
    /**
     * PurchaseGoodsAdapter treats "0" as not sellable online.
     */
    public String sell_type;
    public String sell_price;
    public String inventory;
    public String num;
    public String is_deleted;//1表示失效
    public String remark;//失效的原因
}
