package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 图片加载器，由使用者实现（例如 GlideImageLoader）后通过 ImagePicker.setImageLoader 设置
 */
public interface ImageLoader {

    /**
     * 加载本地图片，path 为本地文件路径
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /**
     * isUrl 为 true 时 path 是网络地址，否则是本地文件路径
     */
    void displayImage(Activity activity, String path, boolean isUrl, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
