/*
 * Holds the image, title, price, menu and delete views of one list row, looked up once by id.
 */
package com.peltebex.halowarehouse.purchase.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import library.view.LoadingImageView;

public class PurchaseListHolder extends RecyclerView.ViewHolder {
    public LoadingImageView mainImage;
    public TextView titleText;
    public TextView priceText;
    public ImageView menuIcon;
    public ImageView deleteIcon;

    public PurchaseListHolder(View itemView) {
        super(itemView);
        mainImage = itemView.findViewById(R.id.iv_main);
        titleText = itemView.findViewById(R.id.tvTitle);
        priceText = itemView.findViewById(R.id.tv_price);
        menuIcon = itemView.findViewById(R.id.iv_menu);
        deleteIcon = itemView.findViewById(R.id.image_delete);
    }
}
