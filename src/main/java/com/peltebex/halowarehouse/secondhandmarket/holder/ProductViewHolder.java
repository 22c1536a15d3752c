/*
 * RecyclerView holder for a product list row. Its constructor looks up the views and fixes the
 * image height once for the holder's lifetime. bind fills in the cover, title, price and sell
 * type, then sets a click listener that opens GoodsDetailActivity for the product's id, with fast
 * repeat clicks filtered out.
 */
package com.peltebex.halowarehouse.secondhandmarket.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.log.util.Logger;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.purchase.PurchaseViewHelper;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;

import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.SizeUtil;
import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private LoadingImageView image;
    private TextView title;
    private TextView sellType;
    private TextView price;
    private LinearLayout.LayoutParams layoutParams;

    public ProductViewHolder(View itemView) {
        super(itemView);
        image = ViewFinder.findView(itemView, R.id.imageView);
        title = ViewFinder.findView(itemView, R.id.tvTitle);
        sellType = ViewFinder.findView(itemView, R.id.tvSellType);
        price = ViewFinder.findView(itemView, R.id.tvPrice);

        // Uses the same 495/1125 scaling as the list adapter, but based on
        // DensityUtils.getDisplayWidth of the item's context; for example, a 1080 px display gives
        // a 475 px target width.
        final int W = 495;
        final int H = 495;
        int h = SizeUtil.getScaledHeight(W, H, DensityUtils.getDisplayWidth(itemView.getContext()) * W / 1125);
        layoutParams = new LinearLayout.LayoutParams(-1, h);

        // Set only once per holder, because every row that reuses this holder needs the same
        // height.
        image.setLayoutParams(layoutParams);

    }

    public void bind(final Activity activity, Product item) {
        String name = item.name;
        String sell_price = item.sell_price;
        String cover = item.cover;
        String sellType = item.sell_type;
        final String id = item.id;
        int p = getLayoutPosition();

        image.loadGlideImage(cover, LoadingImageView.Type.SMALL);
        TextViewUtil.setText(title, name);
        TextViewUtil.setText(price, "¥\t" + sell_price);
        PurchaseViewHelper.setPriceText(this.sellType, sellType);
        // Logs the layout position at error level, under the tag "distance", on every bind.
        Logger.e("distance", "" + getLayoutPosition());

        // A new listener is attached on every bind and replaces the previous one, so a recycled
        // holder opens the product it currently shows, captured through the final id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore repeated clicks within 800 ms
                if (!ClickUtil.isFastDoubleClick(800)) {
                    GoodsDetailActivity.start(activity, id);
                }
            }
        });
    }
}
