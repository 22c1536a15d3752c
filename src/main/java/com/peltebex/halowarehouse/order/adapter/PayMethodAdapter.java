/*
 * Lists payment choices from ChooseMethodBean entries in the item_choose_pay layout. Recycled rows
 * are reused through a ViewHolder kept in the view's tag. Each row's icon is chosen by its
 * position alone and its title comes from the bean. The divider is hidden for the bean marked
 * last, and the title's selected state mirrors the bean's isSelected flag.
 */
package com.peltebex.halowarehouse.order.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.app.util.ViewUtil;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.order.bean.ChooseMethodBean;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;

public class PayMethodAdapter extends BaseAdapter {
    private Activity               activity;
    private List<ChooseMethodBean> methods;
    private LayoutInflater         inflater;

    public PayMethodAdapter(Activity activity, List<ChooseMethodBean> methods) {
        this.activity = activity;
        this.methods = methods;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(methods);
    }

    @Override
    public Object getItem(int position) {
        return methods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are tied to list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_choose_pay, parent, false);
            holder.payLayout = ViewUtil.findView(convertView, R.id.llPay);
            holder.icon = ViewUtil.findView(convertView, R.id.imageView);
            holder.title = ViewUtil.findView(convertView, R.id.tvPay);
            holder.divider = ViewUtil.findView(convertView, R.id.line);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseMethodBean bean = methods.get(position);
        String title =bean.title;

        // The icon depends only on the index. Position 0 gets one fixed drawable and every other
        // position gets the other, whatever the bean holds, so the methods list must be ordered to
        // match.
        if(position==0){
            holder.icon.setImageResource(R.drawable.img_ali_pay);
        }else {
            holder. icon.setImageResource(R.drawable.img_pay_wechat);
        }
        TextViewUtil.setTextOrHide(holder.title,title);
        boolean isLast =bean.isLast;
        // Divider visibility is set both ways on every bind, so a recycled last row does not hide
        // the divider of a later row.
        holder.divider.setVisibility(isLast? View.GONE:View.VISIBLE);
        // Selected state is written on every bind, including false, so a recycled row never keeps
        // an earlier row's selection.
        holder.title.setSelected(bean.isSelected);
        return convertView;
    }

    public class ViewHolder {
        public View        divider;
        public LinearLayout payLayout;
        public ImageView   icon;
        public TextView      title;

    }
}
