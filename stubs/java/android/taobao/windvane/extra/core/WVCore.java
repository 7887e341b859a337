// Stand-in for WindVane's web-core loader (android.taobao.windvane, not served).
package android.taobao.windvane.extra.core;

import android.content.Context;
import android.taobao.windvane.webview.CoreEventCallback;

/**
 * The stand-in renders with the system WebView (android.webkit), which is always there, so the
 * core is ready at once.
 */
public class WVCore {

    private static final WVCore INSTANCE = new WVCore();

    public static WVCore getInstance() {
        return INSTANCE;
    }

    public boolean isUCSupport() {
        return true;
    }

    public void initUCCore(Context context, CoreEventCallback callback) {
        if (callback != null) {
            callback.onUCCorePrepared();
        }
    }
}
