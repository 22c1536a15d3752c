/*
 * Holds one picture: either a local file, or an image already uploaded with its server id.
 * Equality and hashing use only the path, so two items with the same path count as one even if
 * their size, id or flags differ. For example, ArrayList.contains or remove on a selection list
 * matches them as one item.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * 一张图片：本地图片的路径，或已上传图片的地址与服务端 id
 */
public class ImageItem implements Serializable {

    public String path;         //图片的路径（网络图片时为地址）
    public long size;           //图片的大小
    public boolean isSetFirst;  //是否为封面
    public boolean isFromNet;   //是否为已上传到服务端的图片
    public String id;           //服务端图片 id

    /** 图片的路径相同就认为是同一张图片 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        ImageItem item = (ImageItem) o;
        return path != null ? path.equals(item.path) : item.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
