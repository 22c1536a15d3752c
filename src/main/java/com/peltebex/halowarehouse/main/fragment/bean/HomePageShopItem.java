/*
 * Serializable warehouse row item for the recycler; every field, num and nums included, is a
 * string.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class HomePageShopItem implements RecyclerItem, Serializable {

    public String cover;
    public String id;
    public String name;
    public String region_name;
    public String sell_type;
    public String num;
    public String nums;


}
