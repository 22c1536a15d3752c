/*
 * Holds one image record (path, height, width, id and owning goods id, all as strings), can appear
 * as a row in the multi-type list and can be passed as Serializable.
 */
package com.peltebex.halowarehouse.main.centre.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

/**
 * 查看图片
 */
public class ImageBean implements RecyclerItem, Serializable {
    public String src;            //图片路径
    public String height;         //图片高度
    public String width;          //图片宽度
    public String id;             //图片 id
    public String goods_id;       //图片所属物品id

    /**
     * Only src is set here; the other fields stay null unless assigned later.
     */
    public ImageBean(String src) {
        this.src = src;
    }
}
