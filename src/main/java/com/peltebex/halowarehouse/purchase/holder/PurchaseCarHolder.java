/*
 * Holds the views of one cart row, looked up once from item_purchase_car, and sets the content
 * layout to the full screen width.
 */
package com.peltebex.halowarehouse.purchase.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;

import library.util.DensityUtils;
import library.view.LoadingImageView;

public class PurchaseCarHolder extends RecyclerView.ViewHolder {
    public ImageView deleteLeftIcon;
    public LoadingImageView mainImage;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView arrowIcon;
    public TextView rightDeleteText;
    public LinearLayout contentLayout;

    public PurchaseCarHolder(View itemView) {
        super(itemView);
        deleteLeftIcon = itemView.findViewById(R.id.iv_delete_left);
        contentLayout = itemView.findViewById(R.id.ll_content);
        mainImage = itemView.findViewById(R.id.iv_main);
        titleText = itemView.findViewById(R.id.tv_title);
        subtitleText = itemView.findViewById(R.id.tv_subtitle);
        arrowIcon = itemView.findViewById(R.id.iv_arrow);
        rightDeleteText = itemView.findViewById(R.id.tv_delete_right);
        // A fixed screen-wide content lets PurchaseCarAdapter's negative margin slide it left as a
        // block rather than resizing it. The cast requires ll_content to sit inside a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = DensityUtils.getScreenWidth(itemView.getContext());
        contentLayout.setLayoutParams(params);
    }
}
