/*
 * Abstract support Fragment that runs initView, initData and initEvent from onActivityCreated. It
 * opens activities with a plain launch and no transition. It keeps one progress dialog built on
 * the host activity and closes it in onDestroy. It declares View.OnClickListener but leaves
 * onClick to subclasses.
 */
package library.base.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peltebex.halowarehouse.R;

import library.special.dialog.DialogHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Running here, not in onCreate, means getActivity is set and onCreateView has already run
        // when initView starts.
        initView();
        initData();
        initEvent();
    }

    abstract protected void initView();

    abstract public void initEvent();

    abstract public void initData();

    public void openActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any progress dialog still shown before the fragment goes away.
        dismissProgress();
    }

    /*
     * ProgressDialog
     */
    private MaterialDialog progressDialog;

    protected void showProgress(String message) {
        // The host activity is the dialog's context, so this should be called while the fragment
        // is attached.
        progressDialog = DialogHelper.showMessage(getActivity(), message);
        progressDialog.show();
    }

    protected void updateProgressMessage(String message) {
        if (progressDialog != null)
            progressDialog.setContent(message);
    }

    protected void showWaitProgress() {
        progressDialog = DialogHelper.showMessage(getActivity(), getResources().getString(R.string.common_please_wait));
        progressDialog.show();
    }

    protected void showProgressCancelable(String message, boolean cancelable) {
        progressDialog = DialogHelper.showMessageOption(getActivity(), message, cancelable);
        progressDialog.show();
    }

    /**
     * Nulling the field makes repeat calls, such as the one from onDestroy, harmless.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
