/*
 * One posted item in the my-posts list: name, content, cover, price and id as strings, where cover
 * starts with a fixed default value and isLast starts false.
 */
package com.peltebex.halowarehouse.main.centre.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

/**
 * 我的发布列表 item 数据模型
 */
public class MySendItem implements RecyclerItem, Serializable {
    public String name;
    public String content;
    public String cover = "http://cdn.example/cover/default.png";
    public String sell_price;
    public String id;

    public boolean isLast = false;
}
