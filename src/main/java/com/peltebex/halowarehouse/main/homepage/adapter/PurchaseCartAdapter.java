/*
 * ListView adapter for purchase-cart items; each row shows a cover image and a name. It keeps the
 * list it was given and reads it on every bind, so changes to that list appear after
 * notifyDataSetChanged. Rows are reused through a CartViewHolder stored as the view's tag.
 */
package com.peltebex.halowarehouse.main.homepage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.purchase.bean.PurchaseCarItem;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class PurchaseCartAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<PurchaseCarItem> items;

    public PurchaseCartAdapter(Activity activity, List<PurchaseCarItem> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(items);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CartViewHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            holder = new CartViewHolder();
            convertView = inflater.inflate(R.layout
                    .item_shop_cart, parent, false);
            holder.image = convertView.findViewById(R.id.imageView);
            holder.title = convertView.findViewById(R.id.tvTitle);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder) convertView.getTag();
        }
        PurchaseCarItem item = items.get(position);
        String title = item.name;
        String cover = item.cover;
        // The cover loads at the small image size on every bind, replacing whatever a recycled row
        // showed.
        holder.image.loadGlideImage(cover, LoadingImageView.Type.SMALL);
        TextViewUtil.setTextOrHideOrInvisible(holder.title, title, false);
        return convertView;

    }

    /**
     * Caches the image and title views of one row so rebinding skips findViewById.
     */
    public class CartViewHolder {
        public LoadingImageView image;
        public TextView title;

    }
}
