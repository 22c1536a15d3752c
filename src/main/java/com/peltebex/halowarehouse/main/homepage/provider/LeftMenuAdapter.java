/*
 * Renders the left category menu: each WareHouseLeftItemBean becomes a LeftMenuViewHolder inflated
 * from left_menu_item, whose label shows the item's cate text and selected state. A tap is
 * forwarded to the OnMenuClickListener together with the bean's own position value and the tapped
 * holder. The listener comes from the constructor and can be replaced through the setter. Click
 * handlers read the field when tapped, so a replacement also applies to rows that are already
 * bound.
 */
package com.peltebex.halowarehouse.main.homepage.provider;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.main.homepage.bean.WareHouseLeftItemBean;

/**
 * 库房列表左侧菜单
 *
 */

public class LeftMenuAdapter extends ItemProvider<WareHouseLeftItemBean, com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder> {

    /**
     * May be null; taps are then ignored rather than failing.
     */
    private OnMenuClickListener listener;

    @Override
    @NonNull
    protected com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder leftMenuViewHolder = createViewHolder(inflater, parent);
        return leftMenuViewHolder;
    }

    @NonNull
    protected com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.left_menu_item, parent, false);
        return new com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull final com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder holder, @NonNull final WareHouseLeftItemBean item) {
        bindLeftMenuItem(holder, item);
    }

    protected void bindLeftMenuItem(@NonNull final com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder holder, @NonNull final WareHouseLeftItemBean item) {
        String cate = item.cate;
        // Holders are recycled, so a row with a null or empty cate is explicitly reset to blank
        // text, unselected and no click handler; otherwise it would keep the previous category's
        // text and handler.
        if (!TextUtils.isEmpty(cate)) {
            holder.label.setText(cate);
            holder.label.setSelected(item.isSelected());
            // A new handler is set on every bind, capturing this holder and item, so a reused row
            // never reports its old item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Sends the bean's stored position, not the holder's adapter position, so
                        // the caller receives whatever index the bean was given when the data was
                        // built.
                        listener.onMenuClick(item.position, holder);
                    }
                }
            });
        } else {
            holder.label.setText("");
            holder.label.setSelected(false);
            holder.itemView.setOnClickListener(null);
        }

    }

    public LeftMenuAdapter(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public interface OnMenuClickListener {
        void onMenuClick(Integer position, com.peltebex.halowarehouse.main.homepage.viewholder.LeftMenuViewHolder holder);
    }
}
