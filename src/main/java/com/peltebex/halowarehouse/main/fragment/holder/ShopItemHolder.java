/*
 * View holder for a warehouse list row. The constructor looks up the cover, title, subtitle and
 * address views for the caller to fill. bindClick makes a tap open the warehouse detail screen for
 * that row's item.
 */
package com.peltebex.halowarehouse.main.fragment.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopItem;
import com.peltebex.halowarehouse.main.homepage.activity.WarehouseDetailActivity;

import library.util.ClickUtil;
import library.view.LoadingImageView;

public class ShopItemHolder extends RecyclerView.ViewHolder {

    public TextView addressView;
    public LoadingImageView coverImage;
    public TextView subtitleView;
    public TextView titleView;

    public ShopItemHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_main);
        titleView = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_subtitle);
        addressView = itemView.findViewById(R.id.tv_address);
    }

    /**
     * The listener holds on to this item, so a reused holder needs bindClick again or a tap would
     * open the previous item's id. Taps that ClickUtil.isFastClick(800) reports as fast are
     * ignored.
     */
    public void bindClick(final Activity activity, final HomePageShopItem item) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(800)) {
                    WarehouseDetailActivity.start(activity, item.id);
                }
            }
        });
    }
}
