/*
 * Holds the state of the "add more images" entry in a list: whether it is shown and an optional
 * cover string.
 */
package com.peltebex.halowarehouse.main.publish.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class AddMoreImageBean implements RecyclerItem,Serializable {
    /**
     * The default of true is always overwritten by the only constructor.
     */
    public boolean isShow = true;
    public String cover;
    public AddMoreImageBean(boolean isShow) {
        this.isShow = isShow;
    }
}
