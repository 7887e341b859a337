// Stand-in for the UC web core's page client (com.uc.webview.export, not served).
package com.uc.webview.export;

import android.graphics.Bitmap;

/** Page callbacks with the UC WebView type; WebView hands the system WebView's callbacks on to it. */
public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
