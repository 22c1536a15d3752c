/*
 * Serializable list item for one chosen photo: its URL, whether it came from the network, and
 * whether it is set first.
 */
package com.peltebex.halowarehouse.main.publish.bean;

import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;

import java.io.Serializable;

public class ChoosePhotoBean implements RecyclerItem, Serializable {
    public boolean isFromNet = false; // 是否来自网络 ，默认 false
    public boolean isSetFirst = false; // 是否设置第一张
    public String imgUrl;

}
