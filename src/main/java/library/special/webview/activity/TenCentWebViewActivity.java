/*
 * Launch helpers for the X5 web screen that pass the URL and title as Intent extras.
 */
package library.special.webview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltebex.halowarehouse.R;

public class TenCentWebViewActivity extends BaseWebViewActivity {

    /**
     * 从activity中打开网页
     */
    public static void startWithActivity(Activity activity, String webSite, String websiteTitle) {
        // From an activity, the new screen slides in from the right while the caller slides out to
        // the left.
        Intent intent = new Intent(activity, TenCentWebViewActivity.class);
        intent.putExtra(BaseWebViewActivity.WEB_SITE, webSite);
        intent.putExtra(BaseWebViewActivity.WEBSITE_TITLE, websiteTitle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 从context中打开网页
     */
    public static void startWithContext(Context context, String webSite, String websiteTitle) {
        // A plain Context has no overridePendingTransition, so this start uses the default
        // transition.
        Intent intent = new Intent(context, TenCentWebViewActivity.class);
        intent.putExtra(BaseWebViewActivity.WEB_SITE, webSite);
        intent.putExtra(BaseWebViewActivity.WEBSITE_TITLE, websiteTitle);
        context.startActivity(intent);
    }
}
