/*
 * Serializable banner entry; the constructor sets only src, leaving id, type, title and url null.
 */
package com.peltebex.halowarehouse.main.fragment.bean;

import java.io.Serializable;

public class BannerItem implements Serializable {


    public String id;
    public String src;  // 地址
    public String type;
    public String title;
    public String url;

    public BannerItem(String src) {
        this.src = src;
    }
}
