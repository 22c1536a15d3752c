// Stand-in for Tencent X5's com.tencent.smtt.sdk.DownloadListener (not served): told when a link the
// X5 WebView stand-in opens is a download, as the system DownloadListener it wraps reports it.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
