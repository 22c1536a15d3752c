/*
 * Holds and fills the views of one drop-list row: the name, inventory, price, a sale-type label, a
 * cover image and a divider. bind() must run on every reuse because it replaces the text, the
 * divider visibility, the image request and both click handlers. Taps on the add frame go to the
 * adapter's OnDropClickListener with the row's item. Taps on the row open GoodsDetailActivity for
 * the item's id. Both handlers ignore taps that ClickUtil reports as rapid repeats.
 */
package com.peltebex.halowarehouse.main.homepage.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.provider.RightMenuAdapter;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseDropList;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.purchase.PurchaseViewHelper;

import library.util.ClickUtil;
import library.util.TextViewUtil;

public class DropSellViewHolder extends RecyclerView.ViewHolder {

    public TextView  sellType;
    public TextView  title;
    public TextView  count;
    public TextView  price;
    public ImageView image;
    public ImageView addDrop;
    /**
     * Private, unlike the other views, because only this class attaches its click handler.
     */
    private FrameLayout addDropFrame;
    public View line;

    public DropSellViewHolder(View itemView) {
        super(itemView);

        // sellType is looked up through ViewFinder while the other views use findViewById
        // directly.
        sellType = ViewFinder.findView(itemView, R.id.tvSellType);
        title = itemView.findViewById(R.id.tvTitle);
        count = itemView.findViewById(R.id.tvGoodsCount);
        price = itemView.findViewById(R.id.tvGoodPrice);
        image = itemView.findViewById(R.id.imageView);
        addDrop = itemView.findViewById(R.id.addDrop);
        addDropFrame = itemView.findViewById(R.id.frAddDrop);
        line = itemView.findViewById(R.id.line);
    }

    public void bind(final Activity activity, final WareHouseDropList item, final RightMenuAdapter.OnDropClickListener listener) {
        // These locals share names with the view fields, so the views below are reached through
        // this.
        String title = item.name;
        String price = item.sell_price;
        String allCount = item.inventory;
        String sellType = item.sell_type;

        TextViewUtil.setTextOrHide(this.title, title);
        TextViewUtil.setTextOrHide(this.count, "库存：" + allCount);
        TextViewUtil.setTextOrHide(this.price, "¥" + price);
        // The divider flag comes from the is_last() method rather than a field.
        boolean isLast = item.is_last();

        PurchaseViewHelper.setPriceLabel(this.sellType, sellType);
        if (isLast) {
            this.line.setVisibility(View.GONE);
        } else {
            this.line.setVisibility(View.VISIBLE);
        }

        String urlImage = item.cover;
        // A null or empty cover replaces any pending request with an empty one, so the view shows no image.
        if (!TextUtils.isEmpty(urlImage)) {
            // ALL caches both the downloaded and the resized image; dontAnimate skips the fade, so
            // recycled rows swap images without a transition.
            Glide.with(activity).load(urlImage).fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
        } else {
            Glide.with(activity).load((String) null).into(image);
        }

        // The tap target is the frAddDrop frame, not the addDrop image, and the handler captures
        // this bind's item.
        addDropFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                if (listener != null) {
                    listener.onDropClick(v, item);
                }
            }
        });

        // Taps on the add frame are handled by the frame's own listener, while taps elsewhere in
        // the row reach this handler.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                GoodsDetailActivity.start(activity, item.id);
            }
        });
    }
}
