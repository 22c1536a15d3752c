/*
 * Lists AMap input tips for a place search, one row per Tip, with its name on one line and its
 * district followed by its address on the other. The adapter holds the caller's list by reference,
 * so the caller changes it and then calls notifyDataSetChanged.
 */
package com.peltebex.halowarehouse.main.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.peltebex.halowarehouse.R;

import java.util.ArrayList;

import library.util.ListUtil;

public class SearchMapAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Tip> tips;

    public SearchMapAdapter(Context context, ArrayList<Tip> tips) {
        this.context = context;
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(tips);
    }

    @Override
    public Object getItem(int i) {
        return tips.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A new row is inflated only when there is no view to recycle. Its text views are cached
        // in the tag, so later binds skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_map, viewGroup, false);

            viewHolder.nameText = convertView.findViewById(R.id.tv_name);
            viewHolder.locationText = convertView.findViewById(R.id.tv_location);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(tips.get(i).getName());
        // District and address are joined with no separator between them.
        viewHolder.locationText.setText(tips.get(i).getDistrict() + tips.get(i).getAddress());

        return convertView;
    }

    public class ViewHolder {
        TextView nameText;
        TextView locationText;
    }
}
