/*
 * Base Activity on ExplorerActivity with a top bar, an optional StateLayout and the superclass's
 * explorer views. initView finds the StateLayout and title views and wires retry, login and the
 * back button. onCreate calls loadData after the superclass setup. A successful result shows
 * content and turns explorerView back on while hiding and disconnecting each view in
 * explorerViews. onError2 toasts and shows the error view, and onResult2 sends -1003 to logout.
 * Every finish plays a slide-out transition.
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
import library.util.ClickUtil;
import library.util.ToastUtil;

import library.base.bean.BaseHaloBean;

/**
 * 公共 -有标题有子界面的 Activity
 */

public abstract class BaseTopBarActivity extends library.base.core.ExplorerActivity implements View.OnClickListener {
    /**
     * Null when the layout lacks R.id.mStateLayout; each use is null-checked.
     */
    public StateLayout stateLayout;
    public ImageView backButton;//标题 - 返回
    public TextView centerTitle;//标题 - 中央 标题
    public TextView rightTitle;//标题 - 右键 标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load starts once the superclass's onCreate returns; loadData is empty by
        // default.
        loadData();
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
                    LoginActivity.startForResult(BaseTopBarActivity.this);
                }
            });
        }
    }

    @Override
    public void initView() {
        // The views are looked up in initView. mStateLayout and the title bar views are optional,
        // hence the null checks.
        stateLayout = findViewById(R.id.mStateLayout);
        // Runs only after the lookup, because it does nothing while stateLayout is null.
        initStateLayout();

        backButton = findViewById(R.id.topBarBack);
        // Only a found back button gets this activity as its listener, which routes its clicks to
        // onClick.
        if (backButton != null) backButton.setOnClickListener(this);
        centerTitle = findViewById(R.id.topBarCenterTitle);
        rightTitle = findViewById(R.id.topBarRightTitle);

    }


    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    public void loadData() {

    }

    /**
     * Cancels requests registered with this activity before calling loadData again; subclasses
     * attach it to their retry views.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            library.http.HttpRequestManager.getInstance(BaseTopBarActivity.this).cancelRequests(BaseTopBarActivity.this);
            loadData();
        }
    };

    @Override
    public void onResultWithData(String tag, int status, String resultMsg, BaseHaloBean resultData) {
        // Content is shown for any status.
        if (stateLayout != null) stateLayout.showContentView();
        // When explorerView exists it is made visible, and each view in explorerViews is hidden
        // with its listener removed; explorerViews must then be non-null.
        if (explorerView != null) {
            explorerView.setVisibility(View.VISIBLE);
            for (View view : explorerViews) {
                view.setVisibility(View.GONE);
                view.setOnClickListener(null);
            }

        }
    }


    @Override
    public void onError2(String tag, int errorCode, String errorMsg, BaseHaloBean resultData) {
        // Only the progress view is dismissed; for -1002 the string is read through this
        // activity's getString rather than the application instance, and other codes show
        // errorMsg, with null printed as "null".
        dismissProgress();
        if (errorCode == -1001) {
            ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
        } else if (errorCode == -1002) {
            ToastUtil.show(this, getString(R.string.load_too_long_toast_check));
        } else {
            ToastUtil.show(this, "" + errorMsg);
        }
        if (stateLayout != null) stateLayout.showErrorView();
    }


    @Override
    public void onResult2(String tag, int errorCode, String errorMsg) {
        // -1003 leads to showLoginError; other codes are only logged under "http".
        if (errorCode == -1003) {
            showLoginError(tag, errorCode, errorMsg);
        } else {
            Logger.e("http", "loginErrorCode:" + errorCode + "|" + errorMsg);
        }
    }

    protected void showLoginError(String tag, int errorCode, String errorMsg) {
        // An empty or null errorMsg skips the log and toast, while logout and the LoginActivity
        // launch always happen.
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
        // Returns early when ClickUtil.isFastClick(600) is true, so the back button ignores that
        // click.
        if (ClickUtil.isFastClick(600)) return;
        switch (view.getId()) {
            case R.id.topBarBack:
                finish();
                break;

        }
    }

    @Override
    public void finish() {
        // Adds the slide-in-from-left / slide-out-to-right transition to each finish, including
        // the back button path.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }
}
