/*
 * Supplies rows to an AdapterView for MyOrderItemBean goods in the item_order_detail layout, each
 * row showing cover, name, spec, quantity and price. getView inflates a row only when no recycled
 * view is offered, and caches its views in a ViewHolder kept as the view's tag. Every later call
 * reuses those views and refills each one from the bean at that position.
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
import com.peltebex.halowarehouse.order.bean.MyOrderItemBean;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;
import library.view.LoadingImageView;

public class MyOrderItemAdapter extends BaseAdapter {
    private Activity                  activity;
    private List<MyOrderItemBean> items;
    private LayoutInflater            inflater;

    public MyOrderItemAdapter(Activity activity, List<MyOrderItemBean> items) {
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
        // The row's position is used as its id, so ids are not stable when entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its old content until every field below is set again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_order_detail, parent, false);
            holder.cover = ViewUtil.findView(convertView, R.id.imageView);
            holder.title = ViewUtil.findView(convertView, R.id.tvTitle);
            // The tvCount view is filled with the spec text, not a count.
            holder.count = ViewUtil.findView(convertView, R.id.tvCount);
            holder.price = ViewUtil.findView(convertView, R.id.tvPrice);
            holder.number = ViewUtil.findView(convertView, R.id.tvNumber);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyOrderItemBean bean = items.get(position);
        String goods_name=bean.goods_name;
        String goods_cover=bean.goods_cover;
        String goods_num=bean.goods_num;
        String goods_spec=bean.goods_spec;
        String goods_price =bean.goods_price;
        holder.cover.loadGlideImage(goods_cover, LoadingImageView.Type.SMALL);
        TextViewUtil.setTextOrHide(holder.title, goods_name);
        // The prefix keeps the text non-empty: goods_spec "M" shows "道具规格:\tM", and a null spec
        // prints "null" after the prefix.
        TextViewUtil.setTextOrHide(holder.count, "道具规格:\t" +goods_spec);
        TextViewUtil.setTextOrHide(holder.number, "x\t" + goods_num);
        TextViewUtil.setTextOrHide(holder.price, "¥\t" + goods_price);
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
