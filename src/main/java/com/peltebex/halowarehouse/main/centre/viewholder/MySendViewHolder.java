/*
 * Binds one of the user's own listings: cover image, name, description and price. The buttons
 * depend on the status passed by the caller. "online" shows 下架, which calls onItemSecondaryAction,
 * and 编辑, which opens PublishDropActivity. "offline" shows 重新上架, which calls onItemTertiaryAction,
 * and 彻底删除, which calls onItemAction. Tapping the content opens the goods detail page. Each tap is
 * dropped when ClickUtil.isFastClick(800) returns true.
 */
package com.peltebex.halowarehouse.main.centre.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.bean.MySendItem;
import com.peltebex.halowarehouse.main.centre.binder.MySendBinder;
import com.peltebex.halowarehouse.main.publish.activity.PublishDropActivity;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;

import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.SizeUtil;
import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class MySendViewHolder extends RecyclerView.ViewHolder {
    private LoadingImageView image;
    private TextView titleView;
    private TextView descriptionView;
    private TextView priceView;
    private TextView deleteView;
    private TextView editView;
    private RelativeLayout.LayoutParams imageParams;
    private RelativeLayout contentLayout;

    public MySendViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.imageView);
        titleView = itemView.findViewById(R.id.tvTitle);
        descriptionView = itemView.findViewById(R.id.tvDescription);
        priceView = itemView.findViewById(R.id.tvPrice);
        deleteView = itemView.findViewById(R.id.tvDelete);
        editView = itemView.findViewById(R.id.tvEdit);
        contentLayout = itemView.findViewById(R.id.rlContent);

        // The cover is 270/1125 of the screen width; for a 1080 px screen that is about 259 px.
        // The height is scaled from a 270x270 source.
        float imageWidth = 270 * (DensityUtils.getScreenWidth(itemView.getContext())) / 1125;
        int imageHeight = SizeUtil.getScaledHeight(270, 270, (int) imageWidth);
        imageParams = new RelativeLayout.LayoutParams((int) imageWidth, imageHeight);
        image.setLayoutParams(imageParams);
    }

    /**
     * Any other status leaves the two button labels and listeners as this recycled holder last had
     * them.
     */
    public void bind(final Activity activity, final MySendItem item, final MySendBinder.MySendItemListener listener, String status) {
        String imageUrl = item.cover;
        String nameTitle = item.name;
        String description = item.content;
        String price = item.sell_price;
        image.loadGlideImage(imageUrl, LoadingImageView.Type.SMALL);
        TextViewUtil.setText(titleView, nameTitle);
        TextViewUtil.setText(descriptionView, description);
        TextViewUtil.setText(priceView, price);

        if ("online".equals(status)) {
            deleteView.setText("下架");
            editView.setText("编辑");
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps that ClickUtil reports within its 800 ms window, so the action is
                    // not fired twice.
                    if (ClickUtil.isFastClick(800)) {
                        return;
                    }
                    if (null != listener) {
                        listener.onItemSecondaryAction(item);
                    }
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(800)) {
                        return;
                    }
                    // Editing goes straight to the publish screen with the listing id, without
                    // using the listener.
                    PublishDropActivity.start(activity, item.id);
                }
            });
        } else if ("offline".equals(status)) {
            deleteView.setText("重新上架");
            editView.setText("彻底删除");
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(800)) {
                        return;
                    }
                    if (null != listener) {
                        listener.onItemTertiaryAction(item);
                    }
                }
            });
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(800)) {
                        return;
                    }
                    if (null != listener) {
                        listener.onItemAction(item);
                    }
                }
            });
        }
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                // The content click is set for every status and opens the detail page for item.id.
                GoodsDetailActivity.start(activity, item.id);
            }
        });
    }
}
