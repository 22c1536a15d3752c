/*
 * Lists SelectedItemBean entries as one text row each. Each row shows the bean's title and marks
 * the text view selected when the bean's isSelected is true. The list is held by reference, so the
 * owner updates it and then calls notifyDataSetChanged.
 */
package com.peltebex.halowarehouse.main.publish.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.publish.bean.SelectedItemBean;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;

public class SelectedItemAdapter extends BaseAdapter {
    private Activity activity;
    private List<SelectedItemBean> items;
    private LayoutInflater inflater;

    public SelectedItemAdapter(Activity activity, List<SelectedItemBean> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(items);
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // Row views are inflated once and then reused. The holder in the tag keeps the title view,
        // so later binds skip the lookup.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_selected, viewGroup, false);

            viewHolder.titleText = ViewFinder.findView(view, R.id.tvTitle);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final SelectedItemBean item = items.get(i);

        final String title = item.title;

        final boolean isSelected = item.isSelected;

        // Set on every bind, whether true or false, so a recycled row never keeps the selected
        // state of the item it showed before.
        viewHolder.titleText.setSelected(isSelected);
        TextViewUtil.setTextOrHide(viewHolder.titleText, title);


        return view;
    }

    public class ViewHolder {
        public TextView titleText;
    }
}
