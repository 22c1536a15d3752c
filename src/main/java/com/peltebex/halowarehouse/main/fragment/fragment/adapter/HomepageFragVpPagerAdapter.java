/*
 * Serves a list of ExplorerFragment pages to a ViewPager by index. The list is held by reference,
 * so when HomeHeaderProvider clears and refills its list, this adapter sees the change.
 */
package com.peltebex.halowarehouse.main.fragment.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import library.base.core.ExplorerFragment;
import library.util.ListUtil;

public class HomepageFragVpPagerAdapter extends FragmentPagerAdapter {

    private List<ExplorerFragment> fragments;

    public HomepageFragVpPagerAdapter(FragmentManager fm, List<ExplorerFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return getFragment(position);
    }

    /**
     * Typed access to the same page that getItem returns; position must be below getCount.
     */
    public ExplorerFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from ListUtil.getSize on the shared list.
        return ListUtil.getSize(fragments);
    }
}
