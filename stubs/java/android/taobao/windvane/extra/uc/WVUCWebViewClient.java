// Stand-in for WindVane's page client (android.taobao.windvane, not served).
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.jsbridge.WVJsBridge;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * The container's client: runs the web view's early scripts when a page starts, and takes
 * bridge calls a page makes by navigating to hybrid://plugin:token/action?params.
 */
public class WVUCWebViewClient extends WebViewClient {

    public WVUCWebViewClient(Context context) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (view instanceof WVUCWebView) {
            ((WVUCWebView) view).runEarlyScripts();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("hybrid://") && view instanceof WVUCWebView) {
            WVJsBridge.getInstance().callMethod((WVUCWebView) view, url);
            return true;
        }
        return false;
    }
}
