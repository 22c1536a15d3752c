/*
 * Displays Product entries in an AdapterView, each row showing a cover image, a title, a price and
 * a sell type. The constructor computes one image height from the screen width and keeps a single
 * LayoutParams object that every row reuses. getView recycles rows through a ProductItemHolder
 * kept in the view's tag, then fills in the row's fields from the product at that position.
 */
package com.peltebex.halowarehouse.secondhandmarket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.purchase.PurchaseViewHelper;
import com.peltebex.halowarehouse.secondhandmarket.bean.Product;

import java.util.List;

import library.util.DensityUtils;
import library.util.ListUtil;
import library.util.SizeUtil;
import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class ProductListAdapter extends BaseAdapter {
    private List<Product> products;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * One instance is shared by every row's image, so changing it resizes all rows at once.
     */
    private LinearLayout.LayoutParams layoutParams;

    public ProductListAdapter(Activity activity, List<Product> products) {
        this.activity = activity;
        this.products = products;
        this.inflater = LayoutInflater.from(this.activity);
        // The target width is the screen width scaled by 495/1125, multiplied before dividing to
        // keep integer precision; for a 1080 px screen this gives 1080*495/1125 = 475 px. That
        // width and the square 495x495 pair are then passed to SizeUtil.getScaledHeight to get the
        // image height.
        final int W = 495;
        final int H = 495;
        int h = SizeUtil.getScaledHeight(W, H, DensityUtils.getScreenWidth(activity) * W / 1125);
        // A width of -1 is MATCH_PARENT, so the image fills the row width while its height stays
        // at the computed h.
        layoutParams = new LinearLayout.LayoutParams(-1, h);
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(products);
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ProductItemHolder();
            convertView = inflater.inflate(R.layout.item_second_market, parent, false);
            viewHolder.image = convertView.findViewById(R.id.imageView);
            viewHolder.title = convertView.findViewById(R.id.tvTitle);
            viewHolder.price = convertView.findViewById(R.id.tvPrice);
            viewHolder.sellType = convertView.findViewById(R.id.tvSellType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductItemHolder) convertView.getTag();
        }

        // Applied on every bind, including to recycled rows, so each image ends up with the shared
        // computed height.
        viewHolder.image.setLayoutParams(layoutParams);

        Product item = products.get(position);
        String name = item.name;
        String sell_price = item.sell_price;
        String cover = item.cover;
        String sellType = item.sell_type;

        viewHolder.image.loadGlideImage(cover, LoadingImageView.Type.SMALL);
        TextViewUtil.setText(viewHolder.title, name);
        // The price is shown after a yuan sign and a tab.
        TextViewUtil.setText(viewHolder.price, "¥\t" + sell_price);
        // PurchaseViewHelper turns the raw sell_type string into the label text.
        PurchaseViewHelper.setPriceText(viewHolder.sellType, sellType);

        return convertView;
    }

    public class ProductItemHolder {
        public LoadingImageView image;
        public TextView title;
        public TextView price;
        public TextView sellType;
    }
}
