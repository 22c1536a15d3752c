/*
 * Shows one page of the homepage shortcut grid. A list of grid items travels through the
 * fragment's argument bundle and is read back in initData. HomepageFragVpAdapter shows it in a
 * NestGridView, and a tap opens HomeDropListActivity for the tapped item. Create the fragment
 * through newInstance, because initData expects the "item" argument to be there.
 */
package com.peltebex.halowarehouse.main.fragment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseStateFragment;
import com.peltebex.halowarehouse.main.fragment.fragment.adapter.HomepageFragVpAdapter;
import com.peltebex.halowarehouse.main.fragment.fragment.bean.HomepageFragVpItem;
import com.peltebex.halowarehouse.main.homepage.activity.HomeDropListActivity;

import java.io.Serializable;
import java.util.List;

import library.view.scrollview.NestGridView;

public class HomepageFragVpFragment extends BaseStateFragment {
    private NestGridView gridView;
    private List<HomepageFragVpItem> items;

    public static HomepageFragVpFragment newInstance(List<HomepageFragVpItem> items) {
        Bundle bundle = new Bundle();
        // The cast needs the runtime list to be Serializable. HomeHeaderProvider passes ArrayList
        // pages, which are Serializable; any other list type fails here with ClassCastException.
        bundle.putSerializable("item", (Serializable) items);
        HomepageFragVpFragment homepageFragVpFragment = new HomepageFragVpFragment();
        homepageFragVpFragment.setArguments(bundle);
        return homepageFragVpFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_homepage_frag_vp, container, false);
    }

    @Override
    public void initData() {
        // Reads the list back under the same key that newInstance wrote. It calls getView(), so
        // this must run after onCreateView has returned the inflated layout.
        items = (List<HomepageFragVpItem>) getArguments().getSerializable("item");
        gridView = getView().findViewById(R.id.ngv_goods);
        HomepageFragVpAdapter homepageFragVpAdapter = new HomepageFragVpAdapter(getActivity(), items);
        gridView.setAdapter(homepageFragVpAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter displays, so the tapped cell and the
                // item passed on always match.
                HomeDropListActivity.start(getActivity(), items.get(position));
            }
        });
    }
}
