/*
 * Serializable recycler item for the purchase car list; both of its flags start false.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class PurchaseCarItem implements RecyclerItem, Serializable {

    /**
     * 编辑状态
     */
    public boolean isEditable = false;
    /**
     * 是否允许删除
     */
    public boolean canDelete = false;
}
