/*
 * View holder for the home list header. The constructor looks up the search bar, the view pager,
 * the selector layout and the banner video view, and starts an empty views list. headerItem stays
 * null until the binding code sets it. bindSearchClick makes the search bar open the search
 * screen.
 */
package com.peltebex.halowarehouse.main.fragment.holder;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopHeaderItem;
import com.peltebex.halowarehouse.main.fragment.recycprovider.BannerVideoView;
import com.peltebex.halowarehouse.main.homepage.search.SearchDropActivity;

import java.util.ArrayList;
import java.util.List;

import library.util.ClickUtil;

public class HomeHeaderHolder extends RecyclerView.ViewHolder {

    public LinearLayout searchLayout;
    public ViewPager viewPager;
    public LinearLayout selectorLayout;
    public BannerVideoView bannerVideoView;
    public List<View> views;
    public HomePageShopHeaderItem headerItem;

    public HomeHeaderHolder(View itemView) {
        super(itemView);

        searchLayout = itemView.findViewById(R.id.ll_search);
        viewPager = itemView.findViewById(R.id.viewPager);
        selectorLayout = itemView.findViewById(R.id.ll_vp_selecter);
        bannerVideoView = itemView.findViewById(R.id.bvv_homepage);
        // The list starts empty, and nothing in this class adds to it.
        views = new ArrayList<>();

    }


    /**
     * On a tap this opens the search screen in edit mode. A tap is dropped when
     * ClickUtil.isFastClick(800) reports it as a fast repeat.
     */
    public void bindSearchClick(final Activity activity) {
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick(800)) {
                    SearchDropActivity.startWithEditMode(activity, true);
                }

            }
        });
    }


}
