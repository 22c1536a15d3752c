/*
 * ListView adapter that draws search results in one of three modes chosen by setViewType. Every
 * row inflates the same layout, which holds a simple section and a complex section; each bind
 * shows one section and hides the other. Simple mode shows the name and highlights it when it
 * contains the keyword. Plain mode shows the name in a fixed colour with no highlighting. Complex
 * mode shows a cover image, a title, a subtitle built from wareroom, inventory and region, and a
 * price. The adapter keeps the list it was given and reads it on every bind, so the caller edits
 * that list and calls notifyDataSetChanged.
 */
package com.peltebex.halowarehouse.main.homepage.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.bean.DropBeanDataList;

import java.util.List;

import library.util.ListUtil;
import library.util.TextViewUtil;
import library.view.ColorTextView;
import library.view.LoadingImageView;

public class DropSearchAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<DropBeanDataList> items;
    /**
     * An empty keyword turns off highlighting in simple mode.
     */
    private String keyword = "";
    public final static int TYPE_SIMPLE = 100;
    public final static int TYPE_COMPLEX = 101;
    public final static int TYPE_PLAIN = 102;
    /**
     * Defaults to 0, which matches no case, so rows are inflated but nothing is bound until
     * setViewType is given one of the constants.
     */
    private int viewType;

    public DropSearchAdapter(Activity activity, List<DropBeanDataList> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(this.activity);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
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
        // The row position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Every mode uses the same layout, so a recycled row can be rebound in any mode; the
        // holder saves repeating the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout
                    .item_simple_drop_search, parent, false);
            holder.simpleLayout = convertView.findViewById(R.id.rlSimpleRecord);
            holder.complexLayout = convertView.findViewById(R.id.llComplexRecord);
            holder.hotelName = convertView.findViewById(R.id.tv_hotel_name);
            holder.divider = convertView.findViewById(R.id.line);
            holder.image = convertView.findViewById(R.id.ivMain);
            holder.image = convertView.findViewById(R.id.ivMain);
            holder.title = convertView.findViewById(R.id.tvTitle);
            holder.subtitle = convertView.findViewById(R.id.tvSubtitle);
            holder.price = convertView.findViewById(R.id.tvPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DropBeanDataList item = items.get(position);
        switch (viewType) {
            case TYPE_SIMPLE:
                holder.simpleLayout.setVisibility(View.VISIBLE);
                holder.complexLayout.setVisibility(View.GONE);
                if (item != null) {
                    String name = item.name;
                    String keywordT = getKeyword();
                    if (!TextUtils.isEmpty(keywordT)) {
                        // The name is highlighted only when it contains the keyword: keyword
                        // "lamp" matches "desk lamp", while "chair" falls back to plain text.
                        if (!TextUtils.isEmpty(name) && name.contains(keywordT)) {
                            holder.hotelName.setHighlightText(name, getKeyword(), Color.parseColor("#333333"));
                        } else {
                            TextViewUtil.setTextOrHide(holder.hotelName, name);
                        }
                    } else {
                        if (!TextUtils.isEmpty(name)) {
                            holder.hotelName.setVisibility(View.VISIBLE);
                            holder.hotelName.setText(name);
                        } else {
                            holder.hotelName.setVisibility(View.GONE);
                        }
                    }
                    // A non-null item stops here; the existing note covers the null case.
                    break;
                }
                // a null item falls through to the complex layout
            case TYPE_COMPLEX:
                holder.simpleLayout.setVisibility(View.GONE);
                holder.complexLayout.setVisibility(View.VISIBLE);
                if (item != null) {
                    String cover = item.cover;
                    String title = item.name;
                    String inventory = item.inventory;
                    String price = item.sell_price;
                    String regionName = item.region_name;
                    // A missing wareroom becomes an empty prefix rather than failing.
                    String wareroomName = item.warerooms != null ? item.warerooms.name : "";
                    TextViewUtil.setTextOrHide(holder.title, title);
                    // For example, wareroom "A", inventory "5" and region "B" give "A \t库存:5 \tB";
                    // a null inventory or region is joined in as the text "null".
                    TextViewUtil.setTextOrHide(holder.subtitle, wareroomName + " \t库存:" + inventory + " \t" + regionName);
                    // The yen prefix is always added, so the price text is never empty.
                    TextViewUtil.setTextOrHide(holder.price, "¥\t" + price);
                    holder.image.loadGlideImage(cover, LoadingImageView.Type.SMALL);
                }
                break;
            case TYPE_PLAIN:
                holder.simpleLayout.setVisibility(View.VISIBLE);
                holder.complexLayout.setVisibility(View.GONE);
                if (item != null) {
                    String name = item.name;
                    // Plain mode sets the colour directly and never uses the keyword, even when
                    // one is set.
                    holder.hotelName.setTextColor(Color.parseColor("#333333"));
                    if (!TextUtils.isEmpty(name)) {
                        holder.hotelName.setVisibility(View.VISIBLE);
                        holder.hotelName.setText(name);
                    } else {
                        holder.hotelName.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Holds the views found once when a row is inflated, so rebinding a recycled row skips the
     * lookups.
     */
    static class ViewHolder {
        private LinearLayout simpleLayout;
        private LinearLayout complexLayout;
        private ColorTextView hotelName;
        private View divider;
        private LoadingImageView image;
        private TextView price;
        private TextView title;
        private TextView subtitle;
    }
}
