/*
 * Response model whose data field carries one GoodsDetailData payload.
 */
package com.peltebex.halowarehouse.market.fragment.bean;

import library.base.bean.BaseHaloBean;

public class GoodsDetailBean extends BaseHaloBean {
    public GoodsDetailData data;

}
