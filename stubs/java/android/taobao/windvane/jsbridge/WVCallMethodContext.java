// Stand-in for WindVane's description of one bridge call (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

/** One call: which web view, plugin (objectName), action (methodName), params, and the page's token. */
public class WVCallMethodContext {
    public IWVWebView webview;
    public String objectName;
    public String methodName;
    public String params;
    public String token;
}
