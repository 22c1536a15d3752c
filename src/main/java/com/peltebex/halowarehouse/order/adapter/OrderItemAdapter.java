/*
 * Supplies rows to an AdapterView for OrderItemBean goods using the item_order_detail layout, each
 * row showing cover, name, spec, quantity and price. getView inflates a row only when no recycled
 * view is given. It keeps the found views in a ViewHolder set as the view's tag, then refills all
 * of them from the bean at that position. getItem and getView index the constructor's list
 * directly.
 */
package com.peltebex.halowarehouse.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltebex.app.util.ViewUtil;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.bean.OrderItemBean;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class OrderItemAdapter extends BaseAdapter {
    private Activity                       activity;
    private List<OrderItemBean> items;
    private LayoutInflater                 inflater;

    public OrderItemAdapter(Activity activity, List<OrderItemBean> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(this.activity);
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
        // The row's position doubles as its id, so ids change whenever entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows still hold their previous content, so each field below is set on every
        // call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_detail, parent, false);
            holder.cover = ViewUtil.findView(convertView, R.id.imageView);
            holder.title = ViewUtil.findView(convertView, R.id.tvTitle);
            holder.count = ViewUtil.findView(convertView, R.id.tvCount);
            holder.price = ViewUtil.findView(convertView, R.id.tvPrice);
            holder.number = ViewUtil.findView(convertView, R.id.tvNumber);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderItemBean bean = items.get(position);
        String name=bean.name;
        String cover=bean.cover;
        String spec=bean.spec;
        String num=bean.num;
        // The price shown comes from the bean's sell_price field.
        String price =bean.sell_price;
        holder.cover.loadGlideImage(cover, LoadingImageView.Type.SMALL);
        TextViewUtil.setTextOrHide(holder.title, name);
        TextViewUtil.setTextOrHide(holder.count, "道具规格:\t" +spec);
        TextViewUtil.setTextOrHide(holder.number, "x\t" + num);
        // Each value gets a fixed prefix: num "3" shows "x\t3" and sell_price "12" shows "¥\t12".
        // A null field prints as "null" after the prefix.
        TextViewUtil.setTextOrHide(holder.price, "¥\t" + price);
        return convertView;
    }

    public class ViewHolder {
        public LoadingImageView cover;
        public TextView         title;
        public TextView         count;
        public TextView         price;
        public TextView         number;
    }
}
