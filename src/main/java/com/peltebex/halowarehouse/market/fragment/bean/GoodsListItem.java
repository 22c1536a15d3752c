/*
 * Recycler row model for one goods card, with nested seller and image records. GoodsListItemBinder
 * reads user.avatar, user.username, region_name, updated_at, sell_price, content and each image's
 * src. So user and images must be non-null whenever an item is bound.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;
import java.util.List;

public class GoodsListItem implements RecyclerItem, Serializable {
    public String id;
    public String uid;
    public String name;
    public String sell_price;
    public String content;
    public String region_name;
    public UserBean user;
    public String updated_at;
    public List<ImagesBean> images;

    public static class UserBean implements Serializable {
        public String id;
        public String username;
        public String avatar;
    }

    public static class ImagesBean implements Serializable {
        public String id;
        public String goods_id;
        public String src;
        public int width;
        public int height;
    }

}
