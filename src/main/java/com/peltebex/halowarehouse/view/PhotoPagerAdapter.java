/*
 * A pager adapter that shows one zoomable image per URL, loading it with Picasso and attaching a
 * PhotoViewAttacher to the ImageView. Each page view is inflated once, kept in a SparseArray by
 * position, and reused when the pager asks for that page again. Because of this, an image is
 * requested only the first time its page is built. destroyItem only detaches the view from the
 * container, and the cached view stays in memory.
 */
package com.peltebex.halowarehouse.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.peltebex.halowarehouse.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Sized to the URL count; entries are never removed, so every visited page stays cached for
     * the adapter's lifetime.
     */
    private SparseArray<View> viewCache;
    private List<String> imageUrls;
    private ViewGroup container;

    public PhotoPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.imageUrls = urls;
        viewCache = new SparseArray<>(urls.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (this.container == null) {
            this.container = container;
        }
        // A cached view was already removed from the container by destroyItem, so adding it again
        // below skips both inflating the layout and loading the image.
        View view = viewCache.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_vp_img, container, false);
            view.setTag(position);
            final ImageView photoView = view.findViewById(R.id.image);
            final ProgressBar progressBar = view.findViewById(R.id.loading);
            // Created before the image arrives; the update call in the success callback refreshes
            // it for the loaded drawable.
            final PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoView);
            // 加载图片
            Picasso.with(context).load(imageUrls.get(position)).into(photoView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    // On success the progress bar is hidden and mAttacher.update() is called. On
                    // error only the progress bar is hidden.
                    mAttacher.update();
                }

                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            viewCache.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by the view itself, because instantiateItem returns the view as the
        // page object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
