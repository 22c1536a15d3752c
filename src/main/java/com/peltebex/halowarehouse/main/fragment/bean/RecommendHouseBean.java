/*
 * Response wrapper that carries the recommended warehouse data in its data field.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import library.base.bean.BaseHaloBean;

public class RecommendHouseBean extends BaseHaloBean {
    public RecommendHouseData data;
}
