/*
 * One goods entry inside a warehouse category, usable as a recycler item.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class WareHouseDropList implements RecyclerItem,Serializable{
    public String id;
    public String cover;
    public String name;
    public String inventory;
    public String category_id;
    public String sell_type;
    public String sell_price;
    /**
     * Private, with an accessor pair; it defaults to false until setIs_last is called.
     */
    private boolean is_last;

    public boolean is_last() {
        return is_last;
    }

    public void setIs_last(boolean is_last) {
        this.is_last = is_last;
    }
}
