/*
 * View holder for the see-all row. bind writes the warehouse count into the label and makes a tap
 * open the warehouse list screen. Repeat taps that ClickUtil.isFastClick(800) flags are dropped.
 */
package com.peltebex.halowarehouse.main.fragment.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.bean.HouseCountItem;
import com.peltebex.halowarehouse.warehouse.WareHouseListActivity;

import library.util.ClickUtil;

/**
 * 显示所有仓库的Holder
 */
public class SeeAllHolder extends RecyclerView.ViewHolder {
    private TextView seeAllView;

    public SeeAllHolder(View itemView) {
        super(itemView);
        seeAllView = ViewFinder.findView(itemView, R.id.tvSeeAll);
    }

    public void bind(final Activity activity, HouseCountItem item) {
        // The count goes in as-is between the fixed text, so a null count shows up as the word
        // null.
        seeAllView.setText("查看全部" + item.count + "家云仓");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(800)) {
                    WareHouseListActivity.start(activity);
                }
            }
        });
    }
}
