/*
 * Binds a list of products to cells that each show a cover image and a price, and opens the
 * product detail screen on tap. The constructor computes one shared cell size from the screen
 * width. getView applies that size once to each newly inflated cell, and cells are reused through
 * a ViewHolder stored as the view tag.
 */
package com.peltebex.halowarehouse.main.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.market.GoodsDetailActivity;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;

import java.util.List;

import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.ListUtil;
import library.util.SizeUtil;
import library.view.badge.StatusView;

public class ProductAdapter extends BaseAdapter {
    private List<Product> products;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams itemParams;
    private Activity activity;

    public ProductAdapter(Activity activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
        inflater = LayoutInflater.from(activity);
        int width = DensityUtils.getScreenWidth(activity);
        // item width is 165/1125 of the screen width
        float realWidth = width * 165 / 1125;
        // Height comes from the 165:156 ratio helper applied to that width; this single
        // LayoutParams object is shared by every cell.
        int realHeight = SizeUtil.getHeightByRatio(165, 156, (int) realWidth);
        itemParams = new LinearLayout.LayoutParams((int) realWidth, realHeight);
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(products);
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so position must be below getCount().
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its views are looked up once; the size params are set only
        // here, since recycled cells already carry them.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_second_market_recommendhome, parent, false);
            holder.contentLayout = ViewFinder.find(convertView, R.id.rLContent);
            holder.coverImage = ViewFinder.find(convertView, R.id.imageView);
            holder.numberText = ViewFinder.find(convertView, R.id.tvNumber);
            holder.contentLayout.setLayoutParams(itemParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Product product = products.get(position);
        String cover = product.cover;
        String sell_price = product.sell_price;

        // Caches all variants on disk, crops to fill, skips the animation and falls back to a
        // default image if loading fails; the application context ties the request to the
        // application rather than the activity.
        Glide.with(HaloHouseApplication.getInstance()).load(cover).diskCacheStrategy(
                DiskCacheStrategy.ALL).centerCrop().dontAnimate().error(
                R.drawable.img_default_bg).into(holder.coverImage);
        // The price text is shown as received, prefixed with ¥ and a tab.
        holder.numberText.setText( "¥\t"+sell_price);
        // A new listener is set on each bind so it captures the product at the current position.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastDoubleClick(800) flags do not open the detail screen;
                // other taps open it with the product's id.
                if (!ClickUtil.isFastDoubleClick(800)) {
                    GoodsDetailActivity.start(activity, product.id);
                }
            }
        });
        return convertView;
    }


    /**
     * Caches a cell's views so recycled cells skip the lookups.
     */
    public class ViewHolder {
        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private TextView numberText;
        private StatusView statusView;
    }
}
