/*
 * Shows the publish screen as a fixed layout; initData does nothing, so no data is loaded or bound
 * here.
 */
package com.peltebex.halowarehouse.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseStateFragment;

/**
 * 发布
 */
public class PublishFragment extends BaseStateFragment {


    /**
     * Attaches an empty argument Bundle so getArguments() is non-null when the fragment runs.
     */
    public static PublishFragment newInstance() {
        PublishFragment fragment = new PublishFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated unattached, and the framework adds it to the container.
        return inflater.inflate(R.layout.fragment_publish, container, false);
    }

    @Override
    public void initData() {

    }
}
