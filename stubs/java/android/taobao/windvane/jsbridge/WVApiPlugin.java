// Stand-in for the WindVane web container's JS-bridge plugin base class (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

/**
 * Base of a JS-bridge plugin. The container creates one instance per plugin name and web view
 * (WVPluginEntryManager), hands it the web view's context and the web view, then calls execute for
 * every call a page makes. Returning false means "this plugin has no such action".
 */
public abstract class WVApiPlugin {

    protected Context mContext;

    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    protected abstract boolean execute(String action, String params, WVCallBackContext callback);

    /** Called when the plugin's web view is destroyed. */
    public void onDestroy() {
    }

    public Context getContext() {
        return mContext;
    }
}
