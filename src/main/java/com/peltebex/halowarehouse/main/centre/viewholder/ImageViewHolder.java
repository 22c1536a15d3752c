/*
 * Holds one thumbnail in a horizontal image list. The image is sized once in the constructor, and
 * bind loads the item's src into it as a small image.
 */
package com.peltebex.halowarehouse.main.centre.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.bean.ImageBean;

import library.util.DensityUtils;
import library.util.SizeUtil;
import library.view.LoadingImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private LoadingImageView image;
    private LinearLayout.LayoutParams imageParams;

    public ImageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.imageView);
        // Width is 300/1125 of the screen width; for example, 1080 px gives 288 px. The height is
        // scaled from a 300x300 source to that width.
        float imageWidth = 300 * (DensityUtils.getScreenWidth(itemView.getContext())) / 1125;
        int imageHeight = SizeUtil.getScaledHeight(300, 300, (int) imageWidth);
        imageParams = new LinearLayout.LayoutParams((int) imageWidth, imageHeight);
        image.setLayoutParams(imageParams);
    }

    public void bind(Activity activity, ImageBean item) {
        String src = item.src;
        image.loadGlideImage(src, LoadingImageView.Type.SMALL);
    }
}
