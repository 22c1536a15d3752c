package com.peltebex.halowarehouse.main.fragment.fragment.bean;

import java.io.Serializable;

/**
 * 首页分类格子的一项（道具分类）；也作为道具所属仓库的简要信息
 */
public class HomepageFragVpItem implements Serializable {

    public String id;
    public String name;
    public String icon;

    /**
     * HomePageShopHeaderItem compares items by this text to tell whether the grid changed.
     */
    @Override
    public String toString() {
        return "HomepageFragVpItem{id=" + id + ", name=" + name + ", icon=" + icon + "}";
    }
}
