/*
 * Fragment activity that serves as its own ResponseListener, cancels its requests in onDestroy,
 * and whose onClick returns early when ClickUtil.isFastClick(800) reports a fast click.
 */
package library.base.core;

import android.content.Context;
import android.view.View;

import library.util.ClickUtil;
import library.http.HttpRequestManager;
import library.http.callback.ResponseListener;

public abstract class HttpFragmentActivity extends BaseFragmentActivity implements ResponseListener {
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpRequestManager.getInstance(this).cancelRequests(this);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick(800)) {
            return;
        }
    }
}
