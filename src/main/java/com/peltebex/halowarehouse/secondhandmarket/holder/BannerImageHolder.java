/*
 * Supplies banner pages for ConvenientBanner. createView builds an ImageView stretched with FIT_XY
 * and stores it in a field, and UpdateUI later loads the item's src into that same view. For this
 * reason createView must run before UpdateUI, or the image field is still null. The large
 * placeholder is shown both while an image loads and when it fails.
 */
package com.peltebex.halowarehouse.secondhandmarket.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.bean.BannerItem;

public class BannerImageHolder implements Holder<BannerItem> {
        @Override
        public View createView(Context context) {
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);

            return image;
        }
        private ImageView image;
        @Override
        public void UpdateUI(Context context, int position, BannerItem data) {
            Glide.with(context).load(data.src).centerCrop().dontAnimate().placeholder(R.drawable.img_placeholder_big).error(R.drawable.img_placeholder_big).into(image);
        }
    }
