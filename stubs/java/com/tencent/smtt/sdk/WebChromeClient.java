// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient (not served): the progress hook of the
// X5 WebView stand-in, called from the system WebChromeClient it wraps.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
