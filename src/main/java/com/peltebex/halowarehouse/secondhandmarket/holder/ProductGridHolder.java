/*
 * RecyclerView holder for a product grid cell that looks up the image, title and price views once
 * in its constructor. bind then loads the cover through LoadingImageView at SMALL size and sets
 * the text fields.
 */
package com.peltebex.halowarehouse.secondhandmarket.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;

import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class ProductGridHolder extends RecyclerView.ViewHolder {
    public LoadingImageView image;
    public TextView title;
    public TextView price;

    public ProductGridHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.imageView);
        title = itemView.findViewById(R.id.tvTitle);
        price = itemView.findViewById(R.id.tvPrice);
    }

    /**
     * The price is shown exactly as stored, with no currency prefix.
     */
    public void bind(Activity activity, Product item) {
        final String name = item.name;
        final String sell_price = item.sell_price;
        String cover = item.cover;
        image.loadGlideImage(cover, LoadingImageView.Type.SMALL);
        TextViewUtil.setText(title, name);
        TextViewUtil.setText(price, sell_price);
    }
}
