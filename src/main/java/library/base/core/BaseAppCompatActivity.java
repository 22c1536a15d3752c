/*
 * Abstract AppCompatActivity base with the same launch helpers, analytics hooks and receiver
 * registration as BaseActivity. In onCreate it builds views before data: initBundle, receiver,
 * status bar, then initView, initData and initEvent. It keeps one public progress dialog, which
 * can also be shown cancelable. Two helpers show or hide an overlay made of a dimmed background
 * view and a dialog view with paired animations. onDestroy unregisters the receiver and cancels
 * nothing else.
 */
package library.base.core;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.umeng.analytics.MobclickAgent;

import library.app.ActivityStack;
import library.app.ActivityStackReceiver;
import library.common.util.StatusBarUtil;
import library.special.dialog.DialogHelper;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Protected so subclasses can reach the receiver registered in onCreate.
     */
    protected ActivityStackReceiver receiver;
    public final static String REQUEST_CODE = "request_code";

    /**
     * 打开一个新的activity
     *
     * @param clazz
     */
    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * The request code travels both as the REQUEST_CODE extra and as the result request code.
     */
    public void openActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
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
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActivityStack.class.getName());
        // Only broadcasts whose action is the ActivityStack class name reach this receiver.
        registerReceiver(receiver, filter);

        // Views are built before initData here, the reverse of BaseActivity, so initData may use
        // views made in initView.
        setStatusBarColor();
        //bind view to init view
        initView();

        //initialization data
        initData();

        //bind view to cause event
        initEvent();
    }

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
        // Each registration in onCreate needs this matching unregister call.
        super.onDestroy();
        //unregister message receiver
        unregisterReceiver(receiver);
    }

    /*
     * ProgressDialog
     */
    public MaterialDialog progressDialog;

    protected void showProgress(String message) {
        progressDialog = DialogHelper.showMessage(this, message);
        progressDialog.show();
    }

    protected void showProgressCancelable(String message, boolean cancelable) {
        // The cancelable flag is passed straight to DialogHelper.showMessageOption.
        progressDialog = DialogHelper.showMessageOption(this, message, cancelable);
        progressDialog.show();
    }

    protected void updateProgressMessage(String message) {
        if (progressDialog != null)
            progressDialog.setContent(message);
    }

    protected void showWaitProgress() {
        progressDialog = DialogHelper.showMessage(this, getResources().getString(R.string.common_please_wait));
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Nulling the field makes repeat calls harmless.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    public void showWithAnimation(View backView, View dialogView) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.back_alpha_in);
        // 0xb0000000 is black at alpha 0xb0, about 69% opaque, which dims what lies behind the
        // dialog view.
        backView.setBackgroundColor(0xb0000000);
        backView.startAnimation(animation);
        // Both views are visible once this returns, with their in animations running.
        backView.setVisibility(View.VISIBLE);

        Animation popAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_pop_in);
        dialogView.startAnimation(popAnimation);
        dialogView.setVisibility(View.VISIBLE);
    }

    public void hideWithAnimation(View backView, View dialogView) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.back_alpha_out);
        // The colour is set again so the overlay keeps its tint even if showWithAnimation was
        // never called.
        backView.setBackgroundColor(0xb0000000);
        backView.startAnimation(animation);
        // Mirrors showWithAnimation with the out animations, leaving both views GONE.
        backView.setVisibility(View.GONE);

        Animation popAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_pop_out);
        dialogView.startAnimation(popAnimation);
        dialogView.setVisibility(View.GONE);
    }
}
