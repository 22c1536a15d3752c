/*
 * Holds one left-menu row and, when created, sets its label height so that PAGE_SIZE rows split
 * the screen height left after the status bar and three 46 dp bars. The height is rounded up, so
 * the rows together cover at least that whole area. bind logic lives in LeftMenuAdapter, which
 * sets the label text and selection.
 */
package com.peltebex.halowarehouse.main.homepage.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.homepage.activity.WarehouseDetailActivity;

import library.util.DensityUtils;

/**
 * 库房列表左侧item
 *
 */

public class LeftMenuViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    /**
     * Number of rows the available height is divided into.
     */
    private int pageSize = WarehouseDetailActivity.PAGE_SIZE;

    public LeftMenuViewHolder(View itemView) {
        super(itemView);

        label = itemView.findViewById(R.id.tvLeftMenu);
        // The cast requires the label's parent in left_menu_item to be a LinearLayout; any other
        // parent would throw at creation.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) label.getLayoutParams();

        float screenHeight = DensityUtils.getScreenHeight(itemView.getContext());

        float screenBarHeight = DensityUtils.getStatusBarHeight(itemView.getContext());

        // For example, a 1920 px screen with a 72 px status bar and 46 dp = 138 px gives 1920 - 72
        // - 414 = 1434 px.
        float realHeight = screenHeight - screenBarHeight - DensityUtils.dp2px(itemView.getContext(), 46) * 3;

        //先计算item平均高度
        if (realHeight % pageSize > 0) {
            layoutParams.height = (int) (realHeight / pageSize + 1);
        } else {
            layoutParams.height = (int) (realHeight / pageSize);
        }
    }

    private boolean isLargeScreen(Context context) {
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }
}
