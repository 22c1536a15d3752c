// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient (not served): the link hook of the X5
// WebView stand-in, called from the system WebViewClient it wraps. By default a link loads in the
// same view.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
