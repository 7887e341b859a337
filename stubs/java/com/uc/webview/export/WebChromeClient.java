// Stand-in for the UC web core's browser-chrome client (com.uc.webview.export, not served).
package com.uc.webview.export;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/** Chrome callbacks with the UC WebView type; WebView hands the system WebView's callbacks on to it. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page's &lt;input type=file&gt; asks for. */
    public abstract static class FileChooserParams {
        public abstract Intent createIntent();
    }
}
