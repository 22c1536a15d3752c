/*
 * View holder that only looks up a card's cover image, title and subtitle views; the caller fills
 * the content and handles clicks.
 */
package com.peltebex.halowarehouse.main.fragment.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import library.view.LoadingImageView;

public class ShopCardHolder extends RecyclerView.ViewHolder {

    public LoadingImageView coverImage;
    public TextView subtitleView;
    public TextView titleView;

    public ShopCardHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_main);
        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
    }

}
