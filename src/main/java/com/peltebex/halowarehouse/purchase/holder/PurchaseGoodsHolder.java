/*
 * Holds the views of one goods row, looked up once from item_purchase_goods, and wraps the
 * quantity controls in a QuantitySelector.
 */
package com.peltebex.halowarehouse.purchase.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.view.QuantitySelector;

import library.view.LoadingImageView;

public class PurchaseGoodsHolder extends RecyclerView.ViewHolder {
    public ImageView checkIcon;
    public QuantitySelector numSelector;
    public TextView addText;
    public TextView priceText;
    public TextView priceBeforeText;
    public LoadingImageView mainImage;
    public TextView titleText;
    public TextView subtractionText;
    public TextView numText;
    public LinearLayout selectorLayout;
    public TextView statusText;
    public FrameLayout statusLayout;
    public TextView lessNumText;
    public View lineView;
    public LinearLayout mainLayout;
    public LinearLayout contentLayout;

    public PurchaseGoodsHolder(View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.ll_content);
        checkIcon = itemView.findViewById(R.id.iv_check);
        mainImage = itemView.findViewById(R.id.iv_main);
        titleText = itemView.findViewById(R.id.tvTitle);
        priceText = itemView.findViewById(R.id.tv_price);
        priceBeforeText = itemView.findViewById(R.id.tv_price_before);
        selectorLayout = itemView.findViewById(R.id.ll_selector);
        subtractionText = itemView.findViewById(R.id.tv_selector_subtraction);
        numText = itemView.findViewById(R.id.tv_selector_num);
        addText = itemView.findViewById(R.id.tv_selector_add);
        statusText = itemView.findViewById(R.id.tv_status);
        statusLayout = itemView.findViewById(R.id.fl_status);
        lessNumText = itemView.findViewById(R.id.tv_less_num);
        lineView = itemView.findViewById(R.id.line);
        mainLayout = itemView.findViewById(R.id.ll_main);
        // numSelector is built over selectorLayout, which is why the adapter hides that one layout
        // to hide the whole quantity control. It must be created after selectorLayout is found.
        numSelector = new QuantitySelector(selectorLayout);
    }
}
