/*
 * Response model whose data field carries one page of goods as GoodsListData.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import library.base.bean.BaseHaloBean;

public class GoodsListBean extends BaseHaloBean {
    public  GoodsListData data;

}
