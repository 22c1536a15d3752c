/*
 * Splash screen that shows its layout and starts location at once through the LocationHelper
 * singleton. After 3000 ms it opens HomePageActivity and finishes itself.
 */
package com.peltebex.halowarehouse.splash;

import android.os.Bundle;
import android.os.Handler;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.main.HomePageActivity;
import com.peltebex.halowarehouse.session.LocationHelper;

/**
 * 启动页
 */
public class SplashActivity extends BaseDialogActivity {
    /**
     * Holds the delayed start; onDestroy removes its callbacks, so leaving the splash early does
     * not still open the home page.
     */
    private final Handler handler = new Handler();

    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        super.initEvent();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomePageActivity.start(SplashActivity.this);
                // Finishing keeps the splash off the back stack.
                finish();
            }
        }, 3000);
        LocationHelper.getInstance().startLocation();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
