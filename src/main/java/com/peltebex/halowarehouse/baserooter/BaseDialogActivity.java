/*
 * Base Activity for screens that run HTTP requests behind a loading dialog and an optional
 * StateLayout. onCreate stores the decor view, lets the superclass run its setup, then calls
 * loadData, the hook subclasses override to start requests. Request outcomes arrive through
 * onResultWithData, which shows content, and onError2, which toasts, shows the error view and
 * cancels the timer. They also arrive through onResult2, where code -1003 logs out and opens
 * LoginActivity. The StateLayout refresh callback and an activity result of 4096/8192 call
 * loadData again, so loadData may run more than once. onDestroy cancels countDownTimer and closes
 * both kinds of progress UI.
 */
package com.peltebex.halowarehouse.baserooter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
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
 * 公共 - 带加载对话框的 Activity
 */

public abstract class BaseDialogActivity extends library.base.core.HttpAppCompatActivity implements View.OnClickListener {
    /**
     * Looked up by R.id.mStateLayout in initView; it is null when the layout has no such view, so
     * every use is null-checked.
     */
    public StateLayout stateLayout;
    public ImageView backButton;//标题 - 返回
    public TextView centerTitle;//标题 - 中央 标题
    public TextView leftTitle;//标题 - 左按钮 标题
    public TextView rightTitle;//标题 - 右键 标题
    public ImageView rightImage;//标题 - 右图片

    /**
     * Optional timer that subclasses assign; onError2 and onDestroy cancel it when non-null, so a
     * failed request or a closed screen stops it.
     */
    public CountDownTimer countDownTimer;
    /**
     * the decor view of window
     */
    public View decorView;
    /**
     * the same decor view, taken before the init hooks run (for subclasses whose initView skips super)
     */
    public View rootView;


    /**
     * Holds only the latest dialog created by showLoadingDialog; dismissLoadingDialog closes that
     * one and does nothing while it is null.
     */
    public LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set for any code that runs inside
        // the superclass's onCreate.
        rootView = getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        // The first load starts only after the superclass's onCreate has returned; the default
        // loadData does nothing.
        loadData();
    }

    /**
     * Finds the StateLayout and top bar views by id; any of them may be missing from a subclass
     * layout, and only a found back button gets this activity as its click listener.
     */
    @Override
    public void initView() {
        decorView = getWindow().getDecorView();
        stateLayout = findViewById(R.id.mStateLayout);
        // Must follow the lookup, since initStateLayout does nothing while stateLayout is null.
        initStateLayout();

        backButton = findViewById(R.id.topBarBack);
        rightImage = findViewById(R.id.topBarRightImage);

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        centerTitle = findViewById(R.id.topBarCenterTitle);
        leftTitle = findViewById(R.id.topBarLeftTitle);
        rightTitle = findViewById(R.id.topBarRightTitle);
    }

    /**
     * 初始化 StateLayout
     */
    private void initStateLayout() {
        if (stateLayout != null) {
            stateLayout.setUseAnimation(true);
            // The retry callback reruns loadData; the login callback starts LoginActivity through
            // its startForResult helper with this activity.
            stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }

                @Override
                public void onLogin() {
                    LoginActivity.startForResult(BaseDialogActivity.this);
                }
            });
        }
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
     * Any result with data, whatever its status, switches the StateLayout back to its content
     * view.
     */
    @Override
    public void onResultWithData(String tag, int status, String resultMsg, library.base.bean.BaseHaloBean resultData) {
        if (stateLayout != null) stateLayout.showContentView();
    }

    /**
     * Toast text is chosen by code: -1001 and -1002 use string resources, and anything else shows
     * errorMsg, where "" + null gives the text "null".
     */
    @Override
    public void onError2(String tag, int errorCode, String errorMsg, BaseHaloBean resultData) {
        dismissProgress();
        dismissLoadingDialog();
        if (errorCode == -1001) {
            ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
        } else if (errorCode == -1002) {
            ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.load_too_long_toast_check));
        } else {
            ToastUtil.show(this, "" + errorMsg);
        }
        dismissProgress();
        if (stateLayout != null) stateLayout.showErrorView();
        if (countDownTimer !=null) countDownTimer.cancel();
    }

    /**
     * Only -1003 leads to logout; every other code is logged under the "http" tag and otherwise
     * ignored.
     */
    @Override
    public void onResult2(String tag, int errorCode, String errorMsg) {
        if (errorCode == -1003) {
            showLoginError(tag, errorCode, errorMsg);
        } else {
            Logger.e("http", "loginErrorCode:" + errorCode + "|" + errorMsg);
        }
    }

    /**
     * With a null or empty errorMsg there is no progress dismissal, log or toast, but logout and
     * the jump to LoginActivity happen in every case.
     */
    protected void showLoginError(String tag, int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            dismissProgress();
            Logger.e("http", "method:" + tag + "\nloginErrorCode:" + errorCode + "\n" + "info:" + errorMsg);
            ToastUtil.show(this, errorMsg);
        }
        LogoutHelper.logout(this);
        openActivity(LoginActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4096 && resultCode == 8192) {
            loadData(); //请求码 4096、结果码 8192 时重新加载数据
        }
    }

    @Override
    public void onClick(View view) {
        // Returns early when ClickUtil.isFastClick(600) is true, so such a click does nothing.
        if (ClickUtil.isFastClick(600)) return;
        switch (view.getId()) {
            case R.id.topBarBack:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Runs after super.onDestroy and releases the timer and both progress UIs.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        dismissProgress();
        dismissLoadingDialog();
    }

    /**
     * Every finish, including the back button path, plays the slide-in-from-left /
     * slide-out-to-right transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }



    /**
     * Builds a new LoadingDialog on each call, replacing the field, and shows it centred with the
     * CustomDialog style through showCustom.
     */
    public void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showCustom(100, 100, true, R.style.CustomDialog, false, Gravity.CENTER, false);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
