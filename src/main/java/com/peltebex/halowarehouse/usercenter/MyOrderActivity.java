/*
 * Hosts the user's orders as four swipeable tabs under a sliding tab strip, one OrderListFragment
 * per order type. start() opens it with a slide-in animation and a page_index extra. initData
 * builds the fragments, binds them to the pager together with the tab titles, and then selects the
 * tab at that index, which defaults to 0 when the extra is absent.
 */
package com.peltebex.halowarehouse.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.main.adapter.FragmentTabAdapter;
import com.peltebex.halowarehouse.usercenter.orderlist.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import library.base.core.ExplorerFragment;

/**
 * 我的订单
 * 页面有0 1 2 3 四个状态
 */
public class MyOrderActivity extends BaseDialogActivity {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private String[] tabTitles;
    private List<ExplorerFragment> fragments = new ArrayList<>();
    private FragmentTabAdapter pagerAdapter;

    /**
     * 显示对应具体页面
     *
     * @param context
     * @param pageIndex
     */
    public static void start(Activity context, int pageIndex) {
        Intent starter = new Intent(context, MyOrderActivity.class);
        // Read back at the end of initData to choose the first tab shown, 0 to 3.
        starter.putExtra("page_index", pageIndex);
        context.startActivity(starter);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
    }

    /**
     * init all fragments
     */
    @Override
    public void initData() {
        centerTitle.setText("");
        viewPager = findViewById(R.id.viewPager);
        // A limit of 7 exceeds the three neighbours any of the four pages can have, so every tab
        // stays alive while swiping and keeps its loaded list.
        viewPager.setOffscreenPageLimit(7);
        //创建
        fragments.clear();
        // Tab order follows this list, which lines up by position with the titles from
        // R.array.my_order; clearing first keeps the list at exactly four entries.
        fragments.add(OrderListFragment.newInstance(""));
        fragments.add(OrderListFragment.newInstance("wait_pay"));
        fragments.add(OrderListFragment.newInstance("wait_send"));
        fragments.add(OrderListFragment.newInstance("wait_confirm"));
        tabLayout = findViewById(R.id.tabLayout);
        tabTitles = getResources().getStringArray(R.array.my_order);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // Bound only after the pager has its adapter, since the tab strip takes its pages from the
        // pager.
        tabLayout.setViewPager(viewPager);
        int index = getIntent().getIntExtra("page_index", 0);
        viewPager.setCurrentItem(index);
    }
}
