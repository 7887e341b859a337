// Stand-in for WindVane's browser-chrome client (android.taobao.windvane, not served).
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class WVUCWebChromeClient extends WebChromeClient {

    public WVUCWebChromeClient(Context context) {
    }
}
