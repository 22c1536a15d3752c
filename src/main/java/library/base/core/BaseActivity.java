/*
 * Abstract Activity base that fixes the setup order in onCreate. It reads the bundle, registers an
 * ActivityStackReceiver for the ActivityStack action and sets the status bar colour. It then calls
 * initData, initView and initEvent, in that order. It reports resume and pause to MobclickAgent
 * analytics and opens activities with a right-to-left slide. It keeps one progress dialog, which
 * onDestroy dismisses before unregistering the receiver.
 */
package library.base.core;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.umeng.analytics.MobclickAgent;

import library.app.ActivityStack;
import library.app.ActivityStackReceiver;
import library.common.util.StatusBarUtil;
import library.special.dialog.DialogHelper;

public abstract class BaseActivity extends Activity {

    private ActivityStackReceiver receiver;
    /**
     * Extra key that carries the request code, so the opened activity can read which code started
     * it.
     */
    public final static String REQUEST_CODE = "request_code";

    /**
     * 打开一个新的activity
     *
     * @param clazz
     */
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        // Called right after startActivity so the slide applies to this launch.
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void openActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        // The code is sent both as an extra and as the startActivityForResult request code.
        intent.putExtra(REQUEST_CODE, requestCode);
        startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init intent date
        initBundle(savedInstanceState);

        //register receiver for activity stack broadcasts
        receiver = new ActivityStackReceiver(this);
        // Only broadcasts whose action is the ActivityStack class name reach the receiver, which
        // is given this activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActivityStack.class.getName());
        registerReceiver(receiver, filter);

        // Data is set up before views here, so initData must not rely on anything initView
        // creates.
        setStatusBarColor();
        //initialization data
        initData();

        //bind view to init view
        initView();

        //bind view to cause event
        initEvent();
    }

    /**
     * Protected so subclasses can override it to use another colour or skip tinting.
     */
    protected void setStatusBarColor() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
    }

    abstract public void initBundle(Bundle savedInstanceState);

    abstract protected void initView();

    abstract public void initEvent();

    abstract public void initData();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed before the receiver is unregistered, so it is not left attached to
        // the destroyed window.
        dismissProgress();
        //unregister message receiver
        unregisterReceiver(receiver);
    }

    /*
     * ProgressDialog
     */
    private MaterialDialog progressDialog;

    protected void showProgress(String message) {
        // Each call replaces the field, and dismissProgress closes only the most recent dialog.
        progressDialog = DialogHelper.showMessage(this, message);
        progressDialog.show();
    }

    protected void updateProgressMessage(String message) {
        // Does nothing when no dialog is held.
        if (progressDialog != null)
            progressDialog.setContent(message);
    }

    protected void showWaitProgress() {
        progressDialog = DialogHelper.showMessage(this, getResources().getString(R.string.common_please_wait));
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Nulling the field makes repeat calls harmless, for example from onDestroy after a
        // subclass has already dismissed the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
