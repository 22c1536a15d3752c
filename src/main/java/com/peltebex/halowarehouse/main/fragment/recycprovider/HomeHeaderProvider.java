/*
 * Binds the homepage header row of a RecyclerView: a banner slider, a search entry and a paged
 * grid of shortcut items. bindItem splits the header's homepageFragVpItems into pages of eight. It
 * builds one HomepageFragVpFragment and one indicator bar per page, then hands the pages to a
 * ViewPager through HomepageFragVpPagerAdapter, using the host fragment's child FragmentManager.
 * The holder remembers the last bound header, so pages are rebuilt only when the item list
 * changes. The fragments list is state shared between this provider and its pager adapter.
 */
package com.peltebex.halowarehouse.main.fragment.recycprovider;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.recyrule.ItemProvider;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.main.fragment.bean.HomePageShopHeaderItem;
import com.peltebex.halowarehouse.main.fragment.fragment.HomepageFragVpFragment;
import com.peltebex.halowarehouse.main.fragment.fragment.adapter.HomepageFragVpPagerAdapter;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.fragment.holder.HomeHeaderHolder;

import java.util.ArrayList;
import java.util.List;

import library.base.core.ExplorerFragment;
import library.util.DensityUtils;

/**
 * 描述：首页头布局
 */

public class HomeHeaderProvider extends ItemProvider {


    private HomepageFragVpPagerAdapter pagerAdapter;
    private Fragment fragment;
    /**
     * The same list instance is passed to each new pager adapter and cleared before each rebuild.
     */
    private List<ExplorerFragment> fragments = new ArrayList<>();// 页卡内容

    public HomeHeaderProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @NonNull
    protected HomeHeaderHolder inflateHolder(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup parent) {
        return new HomeHeaderHolder(inflater.inflate(R.layout.item_header_homepage_fragment, parent, false));
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull RecyclerItem item) {
        bindItem((HomeHeaderHolder) holder, (HomePageShopHeaderItem) item);
    }

    protected void bindItem(@NonNull final HomeHeaderHolder holder, @NonNull HomePageShopHeaderItem item) {
        // setBanners is called only with a non-empty list; BannerVideoView also ignores any list
        // after its first fill.
        if (item.bannerItemList.size() != 0) {
            holder.bannerVideoView.setBanners(fragment.getActivity(), item.bannerItemList);
        }
        // 轮播开关：HomeFragment 在 onResume/onPause 时改 auto_move 并重新绑定
        if (item.auto_move) holder.bannerVideoView.startAutoCycle(); else holder.bannerVideoView.stopAutoCycle();
        holder.bindSearchClick(fragment.getActivity());
        // Rebuilds on the first bind, or when the remembered header's homepageFragVpItemsIsChange
        // returns true for the new list. Otherwise the existing pages and indicators are kept.
        if (holder.headerItem == null || (holder.headerItem != null && holder.headerItem.homepageFragVpItemsIsChange(item.homepageFragVpItems))) {
            int page = 0;
            List<List<HomepageFragVpItem>> lists = new ArrayList<>();
            List<HomepageFragVpItem> list = new ArrayList<>();
            // Chunks the items into pages of eight. For 19 items, i=7 and i=15 close full pages
            // and i=18 closes a page of 3, giving page=3. For exactly 16, i=15 closes the second
            // page and, being last, starts no empty list, so page=2. An empty list gives page=0.
            for (int i = 0; i < item.homepageFragVpItems.size(); i++) {
                list.add(item.homepageFragVpItems.get(i));
                if (list.size() == 8) {
                    lists.add(list);
                    page++;
                    if (i != item.homepageFragVpItems.size() - 1) {
                        list = new ArrayList<>();
                    }
                } else if (i == item.homepageFragVpItems.size() - 1) {
                    lists.add(list);
                    page++;
                }
            }
            // Drops the old pages and indicator views before rebuilding, so both counts match the
            // new page count.
            fragments.clear();
            holder.views.clear();
            holder.selectorLayout.removeAllViews();
            for (int i = 0; i < page; i++) {
                fragments.add(HomepageFragVpFragment.newInstance(lists.get(i)));
                View view = new View(fragment.getActivity());
                // Each indicator is a 10dp by 2dp bar, and every bar after the first gets a 6dp
                // left gap.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(fragment.getActivity(), 10), DensityUtils.dp2px(fragment.getActivity(), 2));
                if (i != 0) {
                    linearParams.leftMargin = DensityUtils.dp2px(fragment.getActivity(), 6);
                }
                view.setLayoutParams(linearParams);
                holder.selectorLayout.addView(view);
                holder.views.add(view);
            }
            // Builds a new adapter on the refilled list, so the ViewPager reloads with the new
            // page count.
            pagerAdapter = new HomepageFragVpPagerAdapter(fragment.getChildFragmentManager(), fragments);
            holder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    highlightIndicator(position, holder.views);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            holder.viewPager.setAdapter(pagerAdapter);
            // Starts with the first bar highlighted, matching page 0 after setAdapter. With no
            // pages, nothing is colored.
            highlightIndicator(0, holder.views);
            // Stored after the rebuild so the next bind has something to compare against.
            holder.headerItem = item;
        }
    }

    /**
     * Colors the bar at index with the theme color and all others with cccccc. An index outside
     * the bar list leaves every bar unchanged.
     */
    private void highlightIndicator(int index, List<View> views) {
        if (index < views.size()) {
            for (int i = 0; i < views.size(); i++) {
                if (index == i) {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.app_theme_main_color));
                } else {
                    views.get(i).setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.cccccc));
                }
            }
        }
    }
}
