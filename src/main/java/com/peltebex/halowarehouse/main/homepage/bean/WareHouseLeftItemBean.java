/*
 * One warehouse category in the left-hand list. It holds the category name, its position and its
 * goods, plus a selected flag kept for the UI.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

public class WareHouseLeftItemBean implements RecyclerItem,Serializable{
    public String cate;  //大分类名
    /**
     * Boxed Integer, so it may be null if the bean is built without the constructor.
     */
    public Integer position;
    /**
     * Not set by the constructor; it starts false until setSelected is called.
     */
    private boolean selected;

    public WareHouseLeftItemBean(String cate, Integer position) {
        this.cate = cate;
        this.position = position;
    }

    /**
     * Public and also exposed through a getter and setter. It stays null until set.
     */
    public List<WareHouseDropList> item;

    public void setItem(List<WareHouseDropList> item){
        this.item = item;
    }

    public List<WareHouseDropList> getItem() {
        return item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
