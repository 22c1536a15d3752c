/*
 * Hosts a progress-bar WebView screen. initData builds and configures the ProgressWebView,
 * initEvent reads the URL and an optional title from the launching Intent, and subclasses call
 * loadPage to start loading. loadPage relies on the shared webView and url fields, so initWebView
 * and initEvent must have run first. Links inside the page stay in the view for http and https and
 * go to outside apps for other schemes; back presses walk the page history first, and the
 * lifecycle callbacks pause, resume and destroy the view.
 */
package library.special.webview.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;

import library.special.webview.view.ProgressWebView;
import library.util.ClickUtil;

/**
 * @description 带进度的webview的activity
 */
public class BaseProgressWebViewActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * 网址的键
     */
    public static final  String WEB_SITE   = "web_site";
    /**
     * Intent extra key for the title; it is not final, so any code with access can reassign it,
     * and the readers below use whatever value it holds then.
     */
    protected static String         WEBSITE_TITLE = "website_title";
    protected        ProgressWebView webView;
    protected        WebSettings     webSettings;

    /**
     * Address from the WEB_SITE extra, set in initEvent; null when the extra is absent.
     */
    protected String url;


    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_webview_progress_top);
    }


    @Override
    public void initData() {
        initWebView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        webView = findViewById(R.id.progressWebView);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setVerticalScrollBarEnabled(false);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        //android 5.0 起允许https与http混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Hides the on-screen zoom buttons: on API 11 and newer through settings, and on older
        // releases by hiding the controls of a ZoomButtonsController bound to the view.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        } else {
            ZoomButtonsController zbc = new ZoomButtonsController(webView);
            zbc.getZoomControls().setVisibility(View.GONE);
        }
        // Takes the platform default agent from the http.agent system property and appends a fixed
        // app tag plus the version name from ClickUtil; the result is sent with this view's
        // requests.
        String userAgent = System.getProperty("http.agent");
        webSettings.setUserAgentString(userAgent + " @WeddingE/android/" + ClickUtil.getVersionName(this));
    }

    @Override
    public void initEvent() {
        url = getIntent().getStringExtra(BaseProgressWebViewActivity.WEB_SITE);
        String title = getIntent().getStringExtra(BaseProgressWebViewActivity.WEBSITE_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView centerTitle = findViewById(R.id.topBarCenterTitle);
            centerTitle.setText(title);
        }
    }

    /**
     * 加载网址，是否补全协议由当前网址决定
     */
    protected void loadPage(String url) {
        if (this.url.startsWith("http:") || this.url.startsWith("https:")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl("http://" + url);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below means the view never loads a URL on its own, so each http
                // or https navigation is replayed here with loadUrl.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    // Any other scheme goes to the system as a browsable VIEW intent. Clearing the
                    // component and selector leaves the choice of app to intent resolution, and a
                    // failure such as no matching app is only printed.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the view has history, back steps through it; only after that does the key fall
        // through to the activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not just this one, so
        // they stay paired across onResume and onPause.
        webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
