/*
 * Turns ImageBean rows into views for the multi-type list. The adapter asks it to create an
 * ImageViewHolder from the item_image layout, then hands each ImageBean to that holder with the
 * activity given at construction. The create and bind overrides only cast and delegate to the
 * typed helpers.
 */
package com.peltebex.halowarehouse.main.centre.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.centre.bean.ImageBean;
import com.peltebex.halowarehouse.main.centre.viewholder.ImageViewHolder;

public class ImageBinder extends ItemProvider {
    private Activity activity;


    public ImageBinder(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    protected ImageViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves adding the row to the RecyclerView.
        return new ImageViewHolder(inflater.inflate(R.layout.item_image, parent, false));
    }

    protected void bindImage(@NonNull ImageViewHolder holder, @NonNull ImageBean item) {
        // A null item is skipped, so the recycled holder keeps showing whatever it last bound.
        if (item != null)
            holder.bind(activity, item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts hold only because BinderRegistry pairs ImageBean with this binder; any other
        // item type reaching here throws ClassCastException.
        bindImage((ImageViewHolder) holder, (ImageBean) item);
    }
}
