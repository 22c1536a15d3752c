/*
 * Screen on the top-bar base activity that only sets the activity_write_person_info layout;
 * initData does nothing.
 */
package com.peltebex.halowarehouse.login.activity;

import android.os.Bundle;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseTopBarActivity;

public class WritePersonInfoActivity extends BaseTopBarActivity {

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_write_person_info);
    }

    @Override
    public void initData() {

    }
}
