/*
 * Gives the Tencent SDK WebView the same progress-bar overlay as the platform variant. A thin bar
 * is added as a child in the constructor, and onScrollChanged keeps it at the visible top. A
 * chrome client of this class updates it from load progress and hides it when loading completes.
 */
package library.special.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.peltebex.halowarehouse.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ProgressXWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar = new ProgressBar(context, null, 16842872);
        this.progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progressbar_webview));
        // Three pixels high and placed at x 0, y 0 in the view's absolute coordinates.
        this.progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, 3, 0, 0));
        this.addView(this.progressBar);
        // If this view is given another WebChromeClient, it replaces this one and the bar stops
        // following load progress.
        this.setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Relies on the AbsoluteLayout params set in the constructor. Copying the scroll offset
        // into x and y keeps the bar over the visible top of the content.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) this.progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        this.progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A value of 100 hides the bar. Any earlier value, such as 25 at the start of a new
            // navigation, shows it again and sets its progress.
            if (newProgress == 100) {
                ProgressXWebView.this.progressBar.setVisibility(8);  // 8  GONE
            } else {
                if (ProgressXWebView.this.progressBar.getVisibility() == 8) {  // 8  GONE
                    ProgressXWebView.this.progressBar.setVisibility(0);   // VISIBLE
                }

                ProgressXWebView.this.progressBar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }
    }
}
