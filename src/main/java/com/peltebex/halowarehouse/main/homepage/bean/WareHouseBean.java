/*
 * Response wrapper for the warehouse page request.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import library.base.bean.BaseHaloBean;

public class WareHouseBean extends BaseHaloBean {
    public WareHouseData data;
}
