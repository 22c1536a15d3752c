/*
 * Base fragment that runs loadData when its host activity is created and mirrors request outcomes
 * in an optional StateLayout and in the superclass's explorer views. initView finds the
 * StateLayout within the fragment's view and wires retry and login. A successful result shows
 * content and brings back explorerView while hiding the views in explorerViews. onError2 toasts
 * and shows the error view, and onResult2 sends -1003 to logout and LoginActivity. openActivity
 * adds a slide transition, and onDestroy calls release.
 */
package com.peltebex.halowarehouse.baserooter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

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
 * 公共 - 带状态布局的 Fragment
 */

public abstract class BaseStateFragment extends library.base.core.ExplorerFragment {
    public StateLayout stateLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the load after the superclass's onActivityCreated.
        loadData();
    }

    @Override
    public void openActivity(Class<?> clazz) {
        super.openActivity(clazz);
        // Requires an attached fragment: getActivity() is null otherwise and this line would
        // throw.
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    /**
     * 重写此方法完成界面 UI 初始化操作
     */
    @Override
    public void initView() {
        // getView() is only non-null once the fragment's view exists, which initView relies on.
        stateLayout = getView().findViewById(R.id.mStateLayout);
        initStateLayout();

    }

    /**
     * 初始化 StateLayout
     */
    private void initStateLayout() {
        if (stateLayout != null) {
            stateLayout.setUseAnimation(true);
            // Retry calls loadData; login starts LoginActivity for result through the host
            // activity.
            stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }

                @Override
                public void onLogin() {
                    LoginActivity.startForResult(getActivity());
                }
            });
        }
    }


    @Override
    public void initEvent() {

    }

    public void loadData() {

    }


    /**
     * Cancels requests tied to the host activity, then reloads; meant to be set on retry views by
     * subclasses.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HttpRequestManager.getInstance(getActivity()).cancelRequests(getActivity());
            loadData();
        }
    };


    @Override
    public void onResultWithData(String tag, int status, String resultMsg, BaseHaloBean resultData) {
        if (stateLayout != null) stateLayout.showContentView();
        // When the superclass's explorerView exists, it becomes visible and each view in
        // explorerViews is hidden with its click listener cleared, so hidden views don't react to
        // taps; explorerViews must then be non-null or the loop throws.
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
        // Only the progress view is dismissed; -1001 and -1002 pick string resources, other codes
        // show errorMsg, where null prints as "null".
        dismissProgress();
        if (errorCode == -1001) {
            ToastUtil.show(getActivity(), HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
        } else if (errorCode == -1002) {
            ToastUtil.show(getActivity(), HaloHouseApplication.getInstance().getString(R.string.load_too_long_toast_check));
        } else {
            ToastUtil.show(getActivity(), "" + errorMsg);
        }
        if (stateLayout != null) stateLayout.showErrorView();
    }


    @Override
    public void onResult2(String tag, int errorCode, String errorMsg) {
        // -1003 is sent to showLoginError; any other code is only logged.
        if (errorCode == -1003) {
            showLoginError(tag, errorCode, errorMsg);
        } else {
            Logger.e("http", "loginErrorCode:" + errorCode + "|" + errorMsg);
        }
    }

    protected void showLoginError(String tag, int errorCode, String errorMsg) {
        // With an empty or null errorMsg no toast appears, yet logout and the LoginActivity launch
        // still run.
        if (!TextUtils.isEmpty(errorMsg)) {
            dismissProgress();
            Logger.e("http", "method:" + tag + "\nloginErrorCode:" + errorCode + "\n" + "info:" + errorMsg);
            ToastUtil.show(getActivity(), errorMsg);
        }
        LogoutHelper.logout(getActivity());
        openActivity(LoginActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release is called after super.onDestroy as the subclass cleanup point.
        release();
    }

    /**
     * 在 onDestroy 时调用
     */
    public void release() {

    }

    @Override
    public void onClick(View view) {
        // Only filters fast clicks via ClickUtil.isFastClick(800); an overriding subclass still
        // runs its own code after calling super.
        if (ClickUtil.isFastClick(800)) return;
    }
}
