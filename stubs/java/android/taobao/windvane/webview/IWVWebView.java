// Stand-in for WindVane's web view interface (android.taobao.windvane, not served).
package android.taobao.windvane.webview;

import android.content.Context;

/** A web view that plugins are created for: its context, and events sent to its page. */
public interface IWVWebView {

    Context getContext();

    /** Sends an event to the page: window.WindVane.fireEvent(eventName, data). */
    void fireEvent(String eventName, String data);
}
