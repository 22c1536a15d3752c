/*
 * Abstract FragmentActivity base with the same launch helpers, analytics hooks and receiver
 * registration as the other activity bases. It sets no status bar colour. onCreate runs
 * initBundle, registers the receiver, then calls initView, initData and initEvent. It keeps one
 * progress dialog that onDestroy closes before unregistering the receiver. It declares
 * View.OnClickListener and leaves onClick to subclasses.
 */
package library.base.core;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;
import com.umeng.analytics.MobclickAgent;

import library.app.ActivityStack;
import library.app.ActivityStackReceiver;
import library.special.dialog.DialogHelper;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    public final static String REQUEST_CODE = "request_code";

    /**
     * Created and registered in onCreate and unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private ActivityStackReceiver receiver;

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

        //init the view
        initView();

        //initialization data
        initData();

        //bind view to cause event
        initEvent();
    }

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

    public void openActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        // The code is sent both as the REQUEST_CODE extra and as the startActivityForResult
        // request code.
        intent.putExtra(REQUEST_CODE, requestCode);
        startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed before the receiver is unregistered, so no dialog outlives the
        // window.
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

    abstract public void initBundle(Bundle savedInstanceState);

    abstract public void initView();

    abstract public void initEvent();

    abstract protected void initData();
}
