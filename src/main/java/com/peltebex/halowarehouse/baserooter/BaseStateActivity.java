/*
 * Concrete base Activity on HttpActivity that pairs a StateLayout with a top bar. Unlike the other
 * bases, views are looked up in initEvent while initView stays empty, so the view fields are null
 * until initEvent has run. onCreate calls loadData after the superclass setup. Request outcomes go
 * through onResultWithData, onError2 and onResult2, with -1003 leading to logout.
 * retryClickListener cancels this activity's requests before reloading, and the back button
 * finishes the activity.
 */
package com.peltebex.halowarehouse.baserooter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.log.util.Logger;
import com.peltebex.app.layoutview.StateLayout;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.peltebex.halowarehouse.session.LogoutHelper;
import library.http.HttpRequestManager;
import library.util.ClickUtil;
import library.util.ToastUtil;

import library.base.bean.BaseHaloBean;

/**
 * 公共 - 带状态布局和标题栏的 Activity
 */

public class BaseStateActivity extends library.base.core.HttpActivity {
    /**
     * Assigned in initEvent rather than initView; null when the layout has no R.id.mStateLayout.
     */
    public StateLayout stateLayout;
    public ImageView backButton;//标题 - 返回
    public TextView centerTitle;//标题 - 中央 标题
    public TextView rightTitle;//标题 - 右键 标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts after the superclass's onCreate; the default loadData is empty.
        loadData();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        // A subclass that overrides initEvent without calling super leaves every view field here
        // null.
        stateLayout = findViewById(R.id.mStateLayout);
        // Placed after the lookup because initStateLayout skips all setup while stateLayout is
        // null.
        initStateLayout();

        backButton = findViewById(R.id.topBarBack);
        // Only a back button that exists gets a listener; the title views are just stored for
        // subclasses.
        if (backButton != null) backButton.setOnClickListener(this);
        centerTitle = findViewById(R.id.topBarCenterTitle);
        rightTitle = findViewById(R.id.topBarRightTitle);
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    /**
     * 初始化 StateLayout
     */
    private void initStateLayout() {
        if (stateLayout != null) {
            stateLayout.setUseAnimation(true);
            // Retry reruns loadData; login starts LoginActivity for result from this activity.
            stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }

                @Override
                public void onLogin() {
                    LoginActivity.startForResult(BaseStateActivity.this);
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    public void loadData() {

    }

    /**
     * A listener subclasses can attach to a retry view; it cancels requests registered with this
     * activity, then calls loadData.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HttpRequestManager.getInstance(BaseStateActivity.this).cancelRequests(BaseStateActivity.this);
            loadData();
        }
    };

    @Override
    public void onResultWithData(String tag, int status, String resultMsg, BaseHaloBean resultData) {
        // Shows the content view whatever the status is.
        if (stateLayout != null) stateLayout.showContentView();
    }

    @Override
    public void onError2(String tag, int errorCode, String errorMsg, BaseHaloBean resultData) {
        // Only the progress view is dismissed; the toast text is picked from the code, else
        // errorMsg, with "" + turning null into "null".
        dismissProgress();
        if (errorCode == -1001) {
            ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
        } else if (errorCode == -1002) {
            ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
        } else {
            ToastUtil.show(this, "" + errorMsg);
        }
        if (stateLayout != null) stateLayout.showErrorView();
    }

    @Override
    public void onResult2(String tag, int errorCode, String errorMsg) {
        // -1003 goes to showLoginError; every other code is only logged.
        if (errorCode == -1003) {
            showLoginError(tag, errorCode, errorMsg);
        } else {
            Logger.e("http", "loginErrorCode:" + errorCode + "|" + errorMsg);
        }
    }

    protected void showLoginError(String tag, int errorCode, String errorMsg) {
        // Empty or null messages skip the toast, but logout and the LoginActivity launch always
        // follow.
        if (!TextUtils.isEmpty(errorMsg)) {
            dismissProgress();
            Logger.e("http", "method:" + tag + "\nloginErrorCode:" + errorCode + "\n" + "info:" + errorMsg);
            ToastUtil.show(this, errorMsg);
        }
        LogoutHelper.logout(this);
        openActivity(LoginActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Uses an 800 threshold for ClickUtil.isFastClick, where BaseDialogActivity and
        // BaseTopBarActivity pass 600.
        if (ClickUtil.isFastClick(800)) return;
        switch (view.getId()) {
            case R.id.topBarBack:
                finish();
                break;
        }
    }

}
