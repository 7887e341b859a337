// Stand-in for WindVane's web view (android.taobao.windvane, not served), on the system WebView.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.IWVWebView;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.uc.webview.export.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The container's web view. Its page reaches the registered plugins through the JavaScript
 * interface "__windvane__" (call(url), url = hybrid://plugin:token/action?params, see WVJsBridge).
 */
public class WVUCWebView extends WebView implements IWVWebView {

    public static final String JS_INTERFACE_NAME = "__windvane__";

    private final List<String> mEarlyScripts = new ArrayList<>();

    public WVUCWebView(Context context) {
        super(context);
        init();
    }

    public WVUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsEntry(this), JS_INTERFACE_NAME);
    }

    @Override
    public void fireEvent(String eventName, String data) {
        WVJsBridge.getInstance().firePageEvent(this, eventName, data);
    }

    @Override
    public void destroy() {
        WVJsBridge.getInstance().onWebViewDestroy(this);
        super.destroy();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /** Results of screens the page started; the stand-in starts none, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A script run at the start of every page load (WVUCWebViewClient.onPageStarted). */
    public void injectJsEarly(String script) {
        if (script != null) {
            mEarlyScripts.add(script);
        }
    }

    void runEarlyScripts() {
        for (String script : mEarlyScripts) {
            evaluateJavascript(script, null);
        }
    }

    /** The object the page sees as window.__windvane__. */
    static class JsEntry {
        private final IWVWebView mWebView;

        JsEntry(IWVWebView webView) {
            this.mWebView = webView;
        }

        @JavascriptInterface
        public void call(String url) {
            WVJsBridge.getInstance().callMethod(mWebView, url);
        }
    }
}
