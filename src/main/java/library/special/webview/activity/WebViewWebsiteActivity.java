/*
 * Progress-bar web screen that can be launched from an Activity or a Context. Once initEvent has
 * read the URL, it loads the page when online, or shows a no-network state whose refresh re-checks
 * the connection before loading.
 */
package library.special.webview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.peltebex.app.layoutview.StateLayout;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.activity.LoginActivity;

import library.util.ToastUtil;
import library.util.ClickUtil;
import library.util.net.NetworkUtil;

public class WebViewWebsiteActivity extends BaseProgressWebViewActivity {

    /**
     * 从activity中打开网页
     */
    public static void startWithActivity(Activity activity, String webSite, String websiteTitle) {
        // Slide-in launch from an activity, with the URL and title as extras.
        Intent intent = new Intent(activity, WebViewWebsiteActivity.class);
        intent.putExtra(BaseProgressWebViewActivity.WEB_SITE, webSite);
        intent.putExtra(BaseProgressWebViewActivity.WEBSITE_TITLE, websiteTitle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 从context中打开网页
     */
    public static void startWithContext(Context context, String webSite, String websiteTitle) {
        // Same extras from any Context, without a custom transition.
        Intent intent = new Intent(context, WebViewWebsiteActivity.class);
        intent.putExtra(BaseProgressWebViewActivity.WEB_SITE, webSite);
        intent.putExtra(BaseProgressWebViewActivity.WEBSITE_TITLE, websiteTitle);
        context.startActivity(intent);
    }


    @Override
    public void initEvent() {
        // Must run first: the base reads url from the Intent and sets the title.
        super.initEvent();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
            if (stateLayout != null) {
                stateLayout.showNoNetwork();
            }
            stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                @Override
                public void onRefresh() {
                    // Taps within 800 ms of the previous one are ignored, and an empty URL makes
                    // the tap do nothing.
                    if (!ClickUtil.isFastClick(800)) {
                        if (!TextUtils.isEmpty(url)) {
                            // The network is checked again on each retry: if connected it switches
                            // to the content view before loading; if still offline it keeps the
                            // no-network state and shows the warning again.
                            if (NetworkUtil.isNetworkAvailable(WebViewWebsiteActivity.this)) {
                                if (stateLayout != null) {
                                    stateLayout.showContentView();
                                }
                                loadPage(url);
                            } else {
                                if (stateLayout != null) {
                                    stateLayout.showNoNetwork();
                                }
                                ToastUtil.showToast(WebViewWebsiteActivity.this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
                            }
                        }
                    }
                }

                @Override
                public void onLogin() {
                    openActivity(LoginActivity.class);
                }
            });
        } else {
            // Online path: loads only when a URL was supplied.
            if (!TextUtils.isEmpty(url)) {
                loadPage(url);
            }
        }
    }
}
