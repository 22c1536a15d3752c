/*
 * Holds a single image whose height is fixed when the holder is created, computed by
 * SizeUtil.getScaledHeight from 1035, 675 and the screen width less 30dp.
 */
package com.peltebex.halowarehouse.market.fragment.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.peltebex.halowarehouse.R;

import library.util.DensityUtils;
import library.util.SizeUtil;
import library.view.LoadingImageView;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    public LoadingImageView ivContent;

    public ImageViewHolder(View itemView) {
        super(itemView);
        ivContent = itemView.findViewById(R.id.iv_content);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivContent.getLayoutParams();
        // The height depends only on screen width, not on the image later loaded, so every image
        // bound here shares it; the cast requires iv_content's parent to be a FrameLayout.
        lp.height = SizeUtil.getScaledHeight(1035, 675, DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dp2px(itemView.getContext(), 30.0F));
        ivContent.setLayoutParams(lp);
    }
}
