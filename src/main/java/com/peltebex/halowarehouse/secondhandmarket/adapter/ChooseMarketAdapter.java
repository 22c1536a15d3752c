/*
 * Displays a list of HomepageFragVpItem entries, each as a row with an icon and a name, in an
 * AdapterView. The adapter reads the caller's list directly and keeps no copy, so later changes to
 * that list show up on the next redraw. getView inflates a row only when no recycled view is
 * passed in, and stores a ChooseItemHolder in the view's tag so reused rows skip the view lookups.
 */
package com.peltebex.halowarehouse.secondhandmarket.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;

public class ChooseMarketAdapter extends BaseAdapter {
    private List<HomepageFragVpItem> items;
    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Keeps a reference to the caller's list rather than a copy, and creates the inflater once
     * from the activity.
     */
    public ChooseMarketAdapter(Activity activity, List<HomepageFragVpItem> products) {
        this.activity = activity;
        this.items = products;
        this.inflater = LayoutInflater.from(this.activity);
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
        // The row position is used as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseItemHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are cached in a holder kept in the tag; a recycled row gets its holder back from
        // that tag.
        if (convertView == null) {
            viewHolder = new ChooseItemHolder();
            convertView = inflater.inflate(R.layout.item_choose_second_market, parent, false);
            viewHolder.image = convertView.findViewById(R.id.imageView);
            viewHolder.name = convertView.findViewById(R.id.tvName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChooseItemHolder) convertView.getTag();
        }

        HomepageFragVpItem item = items.get(position);
        String name = item.name;
        String cover = item.icon;

        // Glide is bound to the application instance, so the request is not tied to the activity's
        // lifecycle; DiskCacheStrategy.ALL caches both the source and the resized image, and the
        // default avatar is shown if loading fails.
        Glide.with(HaloHouseApplication.getInstance()).load(cover).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().dontAnimate().error(R.drawable.small_img_default_avatar).into(viewHolder.image);
        TextViewUtil.setText(viewHolder.name, name);

        return convertView;
    }

    /**
     * Holds the row's views so that findViewById runs only when a row is first inflated.
     */
    public class ChooseItemHolder {
        public ImageView image;
        public TextView name;
    }

}
