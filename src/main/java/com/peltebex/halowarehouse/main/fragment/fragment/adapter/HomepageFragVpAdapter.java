/*
 * Feeds a grid with one cell per item, each showing the item's icon (loaded by Glide) and its
 * name. The list is held by reference, so getCount and getView read whatever it holds when they
 * are called.
 */
package com.peltebex.halowarehouse.main.fragment.fragment.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;

import java.util.List;

public class HomepageFragVpAdapter extends BaseAdapter{

    private List<HomepageFragVpItem> items;
    private Context context;

    public HomepageFragVpAdapter(Context context, List<HomepageFragVpItem> items){
        this.items=items;
        this.context=context;
        // Logs the item count at error level on every construction.
        Log.e("HomepageFragVpAdapter",items.size()+"");
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they stay stable only while the list order does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new cell from item_homepage_frag_vp on every call.
        View view=LayoutInflater.from(context).inflate(R.layout.item_homepage_frag_vp,parent,false);

        ImageView imageView= view.findViewById(R.id.iv_main);
        TextView textView= view.findViewById(R.id.tv_main);
        // The same color resource shows while the icon loads and when it fails. dontAnimate skips
        // the fade-in when the image arrives. DiskCacheStrategy.ALL keeps both the source image
        // and the resized image on disk.
        Glide.with(context).load(items.get(position).icon)
                .placeholder(R.color.dfdfdf)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.color.dfdfdf).into(imageView);
        textView.setText(items.get(position).name);
        return view;
    }
}
