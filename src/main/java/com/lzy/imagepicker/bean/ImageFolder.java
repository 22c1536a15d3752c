/*
 * Groups the images found under one directory. Two folders are equal when their paths are equal,
 * and a null path matches only another null path. hashCode agrees with this by using the path's
 * hash, or 0 for null.
 */
package com.lzy.imagepicker.bean;

import java.util.ArrayList;

/**
 * 图片文件夹
 */
public class ImageFolder {

    public String name;                 //当前文件夹的名字
    public String path;                 //当前文件夹的路径
    public ArrayList<ImageItem> images; //当前文件夹下所有图片的集合

    /** 只要文件夹的路径相同，就认为是相同的文件夹 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageFolder)) return false;
        ImageFolder other = (ImageFolder) o;
        return path != null ? path.equals(other.path) : other.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
