/*
 * Dialog-style activity that inflates the about layout, then in initData sets the top bar title
 * and fills the version text view with a fixed prefix followed by the version name that ClickUtil
 * reads for this activity.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;

import library.util.ClickUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseDialogActivity {
    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        centerTitle.setText("关于我们");

        TextView versionTxt = findViewById(R.id.tv_version);
        // The prefix and the version name are joined with no separator.
        versionTxt.setText("版本号V" + ClickUtil.getVersionName(AboutUsActivity.this));
    }
}
