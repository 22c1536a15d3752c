/*
 * Base fragment that loads data once its host activity is created and reflects each request
 * outcome in an optional StateLayout. initView finds the StateLayout inside the fragment's own
 * view and wires its retry and login callbacks. loadData is an empty hook for subclasses.
 * onResultWithData shows content, onError2 toasts and shows the error view, and onResult2 sends
 * code -1003 through logout and LoginActivity. openActivity adds a slide transition to each
 * launch, and onDestroy passes cleanup to release.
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

public abstract class BaseLoadingFragment extends library.base.core.ExplorerFragment {
    public StateLayout stateLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the load each time onActivityCreated fires, after the superclass has handled it.
        loadData();
    }

    @Override
    public void openActivity(Class<?> clazz) {
        super.openActivity(clazz);
        // Needs the fragment attached, because getActivity() returns null otherwise.
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    /**
     * 重写此方法完成界面 UI 初始化操作
     */
    @Override
    public void initView() {
        // getView() is non-null only after the fragment's view has been created, so initView must
        // run after that.
        stateLayout = getView().findViewById(R.id.mStateLayout);
        initStateLayout();

    }

    /**
     * 初始化 StateLayout
     */
    private void initStateLayout() {
        if (stateLayout != null) {
            stateLayout.setUseAnimation(true);
            // Retry reruns loadData; login starts LoginActivity for result from the host activity.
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
     * Calls cancelRequests with the host activity before loadData, so the reload is issued after
     * those requests are cancelled.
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
        // Shows the content view for any status.
        if (stateLayout != null) stateLayout.showContentView();
    }


    @Override
    public void onError2(String tag, int errorCode, String errorMsg, BaseHaloBean resultData) {
        // Unlike the activity bases, only dismissProgress is called here; toast text depends on
        // the code, and "" + errorMsg prints "null" for a null message.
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
        // Only -1003 triggers logout; other codes are just logged under "http".
        if (errorCode == -1003) {
            showLoginError(tag, errorCode, errorMsg);
        } else {
            Logger.e("http", "loginErrorCode:" + errorCode + "|" + errorMsg);
        }
    }

    protected void showLoginError(String tag, int errorCode, String errorMsg) {
        // An empty or null message skips the log and toast, but logout and the LoginActivity
        // launch always run, with the slide transition from openActivity.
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
        // release runs after super.onDestroy, as the subclass cleanup hook.
        release();
    }

    /**
     * 在 onDestroy 时调用
     */
    public void release() {

    }

    @Override
    public void onClick(View view) {
        // Only runs the ClickUtil.isFastClick(800) check and handles no view; its early return
        // does not stop code in an overriding subclass that calls super first.
        if (ClickUtil.isFastClick(800)) return;
    }
}
