/*
 * Acts as its own ResponseListener and, after the base teardown, asks HttpRequestManager to cancel
 * every request tied to this listener.
 */
package library.base.core;

import android.content.Context;

import library.http.HttpRequestManager;
import library.http.callback.ResponseListener;

/**
 * 实现ResponseListener接口，销毁时自动取消本Activity的所有请求
 */
public abstract class HttpAppCompatActivity extends BaseAppCompatActivity implements ResponseListener {

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //cancel requests of this listener
        HttpRequestManager.getInstance(this).cancelRequests(this);
    }
}
