/*
 * Renders one GoodsDetailImageItem as a picture row. The adapter calls onCreateViewHolder, which
 * inflates item_goods_detail_image into an ImageViewHolder. onBindViewHolder then resets the image
 * view's height, starts loading src through LoadingImageView, and wires a tap that reports the
 * item's position. The tap goes to the ImageClickListener given in the constructor. The row's
 * height comes from SizeUtil.computeScaledHeight, given the item's width and height and the screen
 * width less 30 dp.
 */
package com.peltebex.halowarehouse.market.fragment.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.market.fragment.viewholder.ImageViewHolder;
import com.peltebex.halowarehouse.market.fragment.bean.GoodsDetailImageItem;

import library.util.DensityUtils;
import library.util.SizeUtil;
import library.view.LoadingImageView;

public class GoodsDetailImageBinder extends ItemProvider {
    private Activity activity;
    private GoodsDetailImageBinder.ImageClickListener clickListener;
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createImageViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        // Both casts assume this provider is registered only for GoodsDetailImageItem with holders
        // from createImageViewHolder.
        bindImage((ImageViewHolder) holder,  (GoodsDetailImageItem) item);
    }

    public GoodsDetailImageBinder(Activity activity, GoodsDetailImageBinder.ImageClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @NonNull
    protected ImageViewHolder createImageViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ImageViewHolder(
                inflater.inflate(R.layout.item_goods_detail_image, parent, false));
    }

    protected void bindImage(@NonNull ImageViewHolder holder,
                              @NonNull final GoodsDetailImageItem item) {
        // The cast assumes ivContent's parent in item_goods_detail_image is a FrameLayout; params
        // of another type throw ClassCastException.
        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) holder.ivContent.getLayoutParams();
        // Target width is the screen width minus 30 dp in pixels. For example, a 1080 px screen
        // where 30 dp is 90 px passes 990 px along with the item's width and height.
        rlp.height = SizeUtil.computeScaledHeight(item.width, item.height, DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(activity, 30.0F));
        // Setting the params again makes the view lay out with the new height. Holders are
        // recycled, so this has to run on every bind or a row keeps an earlier picture's height.
        holder.ivContent.setLayoutParams(rlp);
        holder.ivContent.loadGlideImage(item.src, LoadingImageView.Type.BIG);

        // Each bind replaces the listener, so a recycled view reports the item now bound rather
        // than an earlier one.
        holder.ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position field stored on the item, not the adapter position of the
                // row.
                clickListener.onImageClick(item.position);
            }
        });
    }

    /**
     * Callback for taps on a detail picture; it receives the tapped item's position field.
     */
    public interface ImageClickListener {
        void onImageClick(int position);
    }
}
