package library.base.core;

import android.content.Context;
import android.view.View;

import library.http.HttpRequestManager;
import library.http.callback.ResponseListener;

/**
 * Plain activity whose pending requests are cancelled by listener identity on destroy. Subclasses
 * handle their clicks.
 */
public abstract class HttpActivity extends BaseActivity implements ResponseListener, View.OnClickListener {
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Runs after the base class has unregistered its receiver.
        super.onDestroy();
        HttpRequestManager.getInstance(this).cancelRequests((Object) this);
    }
}
