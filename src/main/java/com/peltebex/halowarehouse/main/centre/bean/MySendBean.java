/*
 * Response for the my-posts list: the inherited base fields plus a data block with a total count
 * and the MySendItem rows.
 */
package com.peltebex.halowarehouse.main.centre.bean;

import java.io.Serializable;
import java.util.List;

import library.base.bean.BaseHaloBean;

/**
 * 我的发布列表
 */
public class MySendBean extends BaseHaloBean {

    public MySendBeanData data;

    public class MySendBeanData implements Serializable {

        public int total;
        public List<MySendItem> list;
    }
}
