/*
 * Response wrapper that carries the view-pager item data in its data field.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import library.base.bean.BaseHaloBean;

public class HomePageVpItemBean extends BaseHaloBean {

    public HomePageVpItemData data;
}
