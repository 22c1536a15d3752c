/*
 * Holds the image, title and subtitle views of a simple row and sets its content layout to the
 * full screen width.
 */
package com.peltebex.halowarehouse.purchase.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import library.util.DensityUtils;
import library.view.LoadingImageView;

public class PurchaseSimpleHolder extends RecyclerView.ViewHolder {
    public LoadingImageView mainImage;
    public TextView titleText;
    public TextView subtitleText;
    public LinearLayout contentLayout;

    public PurchaseSimpleHolder(View itemView) {
        super(itemView);
        mainImage = itemView.findViewById(R.id.iv_main);
        titleText = itemView.findViewById(R.id.tv_title);
        subtitleText = itemView.findViewById(R.id.tv_subtitle);
        contentLayout = itemView.findViewById(R.id.ll_content);
        // The cast requires ll_content to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = DensityUtils.getScreenWidth(itemView.getContext());
        contentLayout.setLayoutParams(params);
    }
}
