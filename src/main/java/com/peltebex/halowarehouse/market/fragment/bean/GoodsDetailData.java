/*
 * Serializable payload for one goods item. It holds the item's identity, warehouse, price, sale
 * type, stock, contact, text and share fields as strings. It also holds the list of
 * GoodsDetailImageItem entries for its pictures.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailData implements Serializable {
    public String id;
    public String is_wareroom;
    public String wareroom_id;
    public String cover;
    public String name;
    public String sell_price;
    public String sell_type;
    public String inventory;
    public String phone;
    public String content;
    public String is_favorite;
    public String share_url;
    public List<GoodsDetailImageItem> images;
}
