/*
 * Response wrapper for an item being edited. The base bean carries the shared response fields, and
 * data carries the item fields. Prices, stock and counts arrive as strings, so callers must parse
 * them before doing arithmetic. category_ids lists several categories, while category_id holds a
 * single one.
 */
package com.peltebex.halowarehouse.main.publish.bean;

import com.peltebex.halowarehouse.main.centre.bean.ImageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import library.base.bean.BaseHaloBean;

/**
 * 功能：获取编辑的商品详情内容
 */
public class EditGoodDetailBean extends BaseHaloBean {
    public EditGoodDetailBeanData data;

    /**
     * This is an inner, non-static class, so each instance is bound to an enclosing
     * EditGoodDetailBean.
     */
    public class EditGoodDetailBeanData implements Serializable {
        public String id;
        public String sell_price;
        public String name;
        public String content;
        public String spec;
        public String category_id;
        public ArrayList<String> category_ids;
        public String category_name;
        public String inventory;
        public String wareroom_id;
        public String wareroom_name;
        public String wareroom_count;
        public String sell_type;
        public List<ImageBean> images;
        public String lease_price;
        public String is_favorite;
    }
}
