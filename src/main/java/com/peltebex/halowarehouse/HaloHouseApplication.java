/*
 * Sets up process-wide state at startup: keeps this Application in a static field for getInstance,
 * and gives ContextHolder its application context before analytics and the image picker are
 * configured.
 */
package com.peltebex.halowarehouse;

import android.app.Application;

import com.lzy.imagepicker.util.ImagePickerHelper;
import com.peltebex.app.util.ContextHolder;
import com.umeng.analytics.MobclickAgent;

public class HaloHouseApplication extends Application {
    private static HaloHouseApplication instance;

    public static HaloHouseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        ImagePickerHelper.configImagePicker(9);
    }
}
