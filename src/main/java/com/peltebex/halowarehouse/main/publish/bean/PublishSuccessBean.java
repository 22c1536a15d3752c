/*
 * Response of a publish request. PosterShareDialog reads id, title, content, cover and share_url
 * from its data to build the share card.
 */
package com.peltebex.halowarehouse.main.publish.bean;

import java.io.Serializable;

import library.base.bean.BaseHaloBean;

/**
 * 功能：发布商品返回数据
 */
public class PublishSuccessBean extends BaseHaloBean {
    public PublishSuccessBeanData data;

    public class PublishSuccessBeanData implements Serializable {
        public String id;
        public String title;
        public String content;
        public String cover;
        public String share_url;
    }
}
