/*
 * Recycler row model for one detail picture. GoodsDetailImageBinder sizes the view from width and
 * height, loads src, and reports position on a tap.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class GoodsDetailImageItem implements RecyclerItem, Serializable {
    public String id;
    public String goods_id;
    public String src;
    public int width;
    public int height;
    public int position;
}
