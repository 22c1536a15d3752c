/*
 * A WebView that lays a thin horizontal progress bar over its own top edge and drives it from
 * page-load progress. The constructor adds the bar as a child and installs its own chrome client.
 * onScrollChanged moves the bar to the current scroll offset so it stays at the visible top. The
 * chrome client shows and advances the bar while loading and hides it at 100.
 */
package library.special.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.peltebex.halowarehouse.R;

public class ProgressWebView extends WebView{

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_webview));
        // Full width, 3 pixels high, placed at x 0 and y 0 in the WebView's absolute layout
        // coordinates.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0));
        addView(progressBar);
        // Installing another WebChromeClient on this view replaces this one, and the bar then
        // stops updating.
        setWebChromeClient(new ProgressChromeClient());

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast holds because the constructor gave the bar AbsoluteLayout params. Setting x and
        // y to the scroll offset keeps the bar over the visible top rather than the top of the
        // page.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value, such as 10 when a new page starts, makes
            // it visible again before the progress is set.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
