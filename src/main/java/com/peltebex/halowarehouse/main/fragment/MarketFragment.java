/*
 * Shows a sliding tab bar over a ViewPager with two MarketListFragment pages, created with the
 * keys "recommend" and "near". initData finds its views through getView(), so onCreateView must
 * have run first. The adapter pairs the fragments list with the market string array by position,
 * so the array's first title belongs to "recommend" and its second to "near".
 */
package com.peltebex.halowarehouse.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseStateFragment;
import com.peltebex.halowarehouse.main.adapter.FragmentTabAdapter;
import com.peltebex.halowarehouse.market.fragment.MarketListFragment;

import java.util.ArrayList;
import java.util.List;

import library.base.core.ExplorerFragment;

/**
 * -----市场界面fragment
 * ------包含两个子fragment
 */
public class MarketFragment extends BaseStateFragment {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    private MarketListFragment nearFragment;
    private MarketListFragment recommendFragment;

    /**
     * Held in tab order; it is cleared before filling, so a repeated initData does not add the
     * pages twice.
     */
    private List<ExplorerFragment> fragments = new ArrayList<>();
    private String[] titles;

    private static final String REQUEST_BANNER_DATA_LIST = "request_banner_data_list";


    public static MarketFragment newInstance() {
        MarketFragment fragment = new MarketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_market, container, false);
    }

    @Override
    public void initData() {
        //加载viewPager
        viewPager = getView().findViewById(R.id.viewPager);
        // A limit of 3 is more than the two pages, so neither page is dropped while the other is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        //创建两个fragment
        recommendFragment = MarketListFragment.newInstance("recommend");
        nearFragment = MarketListFragment.newInstance("near");
        //fragment存入集合
        fragments.clear();
        fragments.add(recommendFragment);
        fragments.add(nearFragment);
        //加载tabLayout
        tabLayout = getView().findViewById(R.id.tabLayout);
        //titles数组赋值
        titles = getResources().getStringArray(R.array.market);
        //设置适配器
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), titles, fragments);
        //加载适配器
        viewPager.setAdapter(pagerAdapter);
        //tabLayout绑定viewPager
        tabLayout.setViewPager(viewPager);
    }

}
