/*
 * Response model whose data holds a single string flag, is_favorite, next to the fields inherited
 * from BaseHaloBean.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import java.io.Serializable;

import library.base.bean.BaseHaloBean;

public class GoodsCollectionBean extends BaseHaloBean {
    public GoodsCollectionData data;

    public class GoodsCollectionData implements Serializable {
        public String is_favorite;
    }

}
