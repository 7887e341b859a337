// Stand-in for WindVane's web-core readiness callback (android.taobao.windvane, not served).
package android.taobao.windvane.webview;

public class CoreEventCallback {
    public void onUCCorePrepared() {
    }
}
