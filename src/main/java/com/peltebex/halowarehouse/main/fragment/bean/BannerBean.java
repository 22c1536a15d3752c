/*
 * Response wrapper that carries the banner data in its data field.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import library.base.bean.BaseHaloBean;

public class BannerBean extends BaseHaloBean {

    public BannerData data;

}
