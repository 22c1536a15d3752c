/*
 * Backs a view pager with a fixed list of ExplorerFragment pages and a matching array of tab
 * titles. getItem and getFragment read the same list by position, the page count comes from
 * ListUtil.getSize on the fragment list, and titles are read by the same position.
 */
package com.peltebex.halowarehouse.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import library.util.ListUtil;
import library.base.core.ExplorerFragment;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<ExplorerFragment> fragments;

    @Override
    public Fragment getItem(int i) {
        return getFragment(i);
    }

    /**
     * titles needs at least as many entries as fragments, because getPageTitle indexes it with
     * every position below getCount.
     */
    public FragmentTabAdapter(FragmentManager fm, String[] titles, List<ExplorerFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    public ExplorerFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return ListUtil.getSize(fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
