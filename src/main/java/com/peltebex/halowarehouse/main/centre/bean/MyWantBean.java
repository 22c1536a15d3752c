/*
 * Response for the wanted list: the inherited base fields plus a data block with a total count and
 * the MyWantItem rows.
 */
package com.peltebex.halowarehouse.main.centre.bean;

import java.io.Serializable;
import java.util.List;

import library.base.bean.BaseHaloBean;

/**
 * 我想要的列表
 */
public class MyWantBean extends BaseHaloBean {

    public MyWantBeanData data;

    public class MyWantBeanData implements Serializable {
        public int total;
        public List<MyWantItem> list;
    }

}
