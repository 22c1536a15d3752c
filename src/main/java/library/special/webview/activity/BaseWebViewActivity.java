/*
 * Shows a web page in a Tencent X5 WebView that is built in code rather than taken from the
 * layout. initData and loadData each post a message to the main-thread handler, so building the
 * view and loading the page both run later on the message loop, in the order the messages were
 * sent. initEvent fills the shared url field from the Intent. loadPage switches the inherited
 * stateLayout between a no-network state with a retry listener and the content view, and the
 * lifecycle methods keep JavaScript, the view and pending messages in step with the activity.
 */
package library.special.webview.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.peltebex.app.layoutview.StateLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.login.activity.LoginActivity;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import library.manager.ActivityStack;
import library.special.webview.view.ProgressXWebView;
import library.util.ToastUtil;
import library.util.ClickUtil;
import library.util.net.NetworkUtil;

/**
 * 基于腾讯X5 WebView的网页activity
 */
public class BaseWebViewActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Message codes handled by handler: MSG_LOAD_PAGE loads the page, MSG_INIT_WEB_VIEW builds the
     * WebView.
     */
    public static final int MSG_LOAD_PAGE = 0;
    public static final int MSG_INIT_WEB_VIEW = 1;
    /**
     * 网址的键
     */
    public static final String WEB_SITE = "web_site";
    /**
     * 网址名称的键
     */
    public static final String WEBSITE_TITLE = "website_title";
    public ProgressXWebView webView;
    public WebSettings webSettings;
    public String url;
    /**
     * 处理初始化WebView与加载网页的消息
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_LOAD_PAGE reads the url field when the message is handled, not when it is sent;
            // unknown codes are ignored.
            switch (msg.what) {
                case MSG_LOAD_PAGE:
                    loadPage(url);
                    break;
                case MSG_INIT_WEB_VIEW:
                    initStateLayout();
                    break;
            }
        }
    };

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_base_tenxun_webview);
    }

    @Override
    public void initData() {
        // sendEmptyMessageAtTime takes an absolute uptime, and 10 ms is long past, so the message
        // is due at once but still runs on a later loop pass. loadData posts with the same time,
        // and messages with equal times are handled in send order, so the view is built before
        // loadPage uses it when initData runs first.
        handler.sendEmptyMessageAtTime(MSG_INIT_WEB_VIEW, 10);
    }

    private void initStateLayout() {
        // Created here rather than inflated, then added to the inherited stateLayout with -1
        // (MATCH_PARENT) as both width and height.
        webView = new ProgressXWebView(this, null);
        stateLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the app; the URL goes to whatever activity handles
                // a VIEW intent for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                com.log.util.Logger.e("mapUrl", "" + url);
                // Only http and https stay in this view. Other schemes leave as a browsable VIEW
                // intent with component and selector cleared, and a failure to start it is
                // silently ignored. Returning true stops the view from loading the URL itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
                return true;
            }

        });
        /**
         * 初始化设置webSettings
         */
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);


        // The cache mode is chosen once, when the view is built: LOAD_NO_CACHE when connected,
        // LOAD_CACHE_ELSE_NETWORK when offline. It is not re-evaluated if the connection changes
        // later.
        if (NetworkUtil.isNetworkConnected(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 有网，则不使用缓存
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 没网，则从本地获取，即离线加载
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(true); // 多窗口
        webSettings.setGeolocationEnabled(true); // 启用地理定位

        // createInstance has to run before getInstance; sync then writes the cookies through to
        // storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }


    @Override
    public void initEvent() {
        url = getIntent().getStringExtra(BaseWebViewActivity.WEB_SITE);
        String title = getIntent().getStringExtra(BaseWebViewActivity.WEBSITE_TITLE);
        // centerTitle is inherited and checked for null; a missing or empty title leaves the
        // existing text.
        if (!TextUtils.isEmpty(title) && centerTitle != null) {
            centerTitle.setText(title + "");
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Posted after super.loadData with the same due time as the build message from initData.
        handler.sendEmptyMessageAtTime(MSG_LOAD_PAGE, 10);
    }

    /**
     * 加载网址
     */
    public void loadPage(String url) {
        // When offline, it shows a warning and the no-network state, then installs a retry
        // listener. Each refresh calls loadPage again with the same URL unless it comes within 800
        // ms of the previous tap, so the network check repeats on every retry. When online, it
        // shows the content and loads only a non-empty URL.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, getString(R.string.no_network_please_check));
            if (stateLayout != null) {
                stateLayout.showNoNetwork();
            }
            stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    if (!ClickUtil.isFastClick(800)) {
                        if (!TextUtils.isEmpty(url)) {
                            loadPage(url);
                        }
                    }
                }

                @Override
                public void onLogin() {
                    openActivity(LoginActivity.class);
                }
            });
        } else {
            if (stateLayout != null) {
                stateLayout.showContentView();
                if (!TextUtils.isEmpty(url)) {
                    loadPreviewUrl(url);
                }
            }
        }
    }


    protected void loadPreviewUrl(String previewUrl) {
        if (previewUrl.startsWith("http:") || previewUrl.startsWith("https:")) {
            webView.loadUrl(previewUrl);
        } else {
            webView.loadUrl("http://" + previewUrl);
        }
        com.log.util.Logger.e("preview_url", "preview_url:" + previewUrl);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView stays null until the build message has run, so each lifecycle hook checks it
        // first. JavaScript is turned back on here after onStop switched it off.
        if (webView != null) {
            webView.onResume();
            webSettings.setJavaScriptEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webSettings.setJavaScriptEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped first so a queued build or load cannot run afterwards. The
        // view is then detached from its parent before destroy, and the field is cleared so later
        // null checks skip it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * JS调用的接口类
     */
    public class JsBridge {
        /**
         * A page calling this through the bridge finishes this activity and then calls
         * ActivityStack finishAll with this activity passed in.
         */
        @JavascriptInterface
        public void backToHomepage() {
            BaseWebViewActivity.this.finish();
            ActivityStack.getInstance().finishAll(BaseWebViewActivity.this);
        }
    }
}
