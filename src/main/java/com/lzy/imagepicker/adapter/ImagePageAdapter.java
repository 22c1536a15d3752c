/*
 * Supplies one zoomable PhotoView per image to a ViewPager. Each image is loaded through
 * ImagePicker's shared loader at screen size, with a local or network source chosen by the item's
 * isFromNet. Taps on a photo are forwarded to the single PhotoViewClickListener, if one is set.
 * setImages only swaps the list, so the caller still has to call notifyDataSetChanged.
 */
package com.lzy.imagepicker.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览界面 ViewPager 的适配器，每页一张可缩放的图片，单击图片回调 PhotoViewClickListener
 */
public class ImagePageAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<ImageItem> images;
    private int screenWidth;
    private int screenHeight;
    private PhotoViewClickListener listener;

    public interface PhotoViewClickListener {
        void onPhotoTap(View view, float v, float v1);
    }

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images;
        // The screen width and height in pixels are read once and used as the decode target for
        // every page.
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        ImageItem imageItem = images.get(position);
        ImagePicker.getInstance().getImageLoader().displayImage(activity, imageItem.path, imageItem.isFromNet,
                photoView, screenWidth, screenHeight);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener is read at tap time, so a listener set after the pages are built
                // still receives taps.
                if (listener != null) listener.onPhotoTap(view, x, y);
            }
        });
        container.addView(photoView);
        return photoView;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** 删除图片后刷新所有页面 */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that every existing page is gone. After
        // notifyDataSetChanged, each page is therefore rebuilt from the current list.
        return POSITION_NONE;
    }
}
