/*
 * Response wrapper for the category goods request; data holds the page.
 */
package com.peltebex.halowarehouse.main.homepage.bean;

import library.base.bean.BaseHaloBean;

public class DropBean extends BaseHaloBean {
    public DropBeanData data;
}
