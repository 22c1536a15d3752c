/*
 * Shows the order screen as a fixed layout; initData is empty, so no data is loaded or bound here.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseStateFragment;

public class OrderFragment extends BaseStateFragment {


    /**
     * Attaches an empty argument Bundle so getArguments() returns non-null for this fragment.
     */
    public static OrderFragment newInstance() {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment framework attaches the
        // returned view.
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void initData() {

    }
}
