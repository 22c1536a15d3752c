/*
 * Displays picker images through Glide. A path is loaded as a local file Uri or, when flagged as a
 * URL, passed to Glide as the raw string. Each load shows the same default drawable while loading
 * and on error, and caches at every disk level.
 */
package com.lzy.imagepicker.imp;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 使用Glide实现的图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Treats path as a file on the device and wraps it as a file Uri. width and height are
     * accepted but not passed to Glide.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        //Glide 加载图片简单用法
        Glide.with(activity).load(Uri.fromFile(new File(path))).error(R.drawable.default_image).placeholder(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, boolean isUrl, ImageView imageView, int width, int height) {
        // isUrl decides only how path reaches Glide: as the string itself, or wrapped as a local
        // file Uri.
        if (isUrl) {
            Glide.with(activity).load(path).error(R.drawable.default_image).placeholder(R.drawable.default_image).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else {
            Glide.with(activity).load(Uri.fromFile(new File(path))).error(R.drawable.default_image).placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    /**
     * Left empty, so calling it releases nothing.
     */
    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
