/*
 * Response wrapper whose data field holds the splash advertisement list.
 */
package com.peltebex.halowarehouse.splash.bean;

import library.base.bean.BaseHaloBean;

/**
 * 广告信息
 */
public class AdvertiseBean extends BaseHaloBean {
    public AdvertiseData data;
}
