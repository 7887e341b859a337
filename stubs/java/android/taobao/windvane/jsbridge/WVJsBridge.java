// Stand-in for the WindVane web container's JS bridge (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The bridge between a page and the registered plugins.
 *
 * A page calls window.WindVane.call(plugin, action, params, onSuccess, onFailure); the page side
 * gives the call a token and hands "hybrid://plugin:token/action?params" to the web view's
 * JavaScript interface "__windvane__".call(url), which lands in {@link #callMethod(IWVWebView, String)}.
 * The bridge finds the plugin registered under that name (one instance per web view, created as
 * WVPluginEntryManager does) and calls its execute(action, params, callback) on the main thread.
 * The plugin's answer goes back to the page as window.WindVane.onSuccess/onFailure(token, json),
 * events as window.WindVane.fireEvent(name, data). An unknown plugin, or execute returning false,
 * answers onFailure {"ret":"HY_NO_HANDLER"}; execute throwing answers {"ret":"HY_FAILED","msg":...}.
 *
 * Without a JavaScript engine (Robolectric) the page side is played by
 * {@link #callFromPage(IWVWebView, String, String, String)}: it does what the page's WindVane
 * script does (token, bookkeeping of the answer) and returns a {@link PageCall} holding what the
 * page received. {@link #firedEvents(IWVWebView)} lists the events the page received.
 */
public class WVJsBridge {

    private static final String TAG = "WVJsBridge";
    private static final WVJsBridge INSTANCE = new WVJsBridge();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger mTokens = new AtomicInteger();
    private final Map<IWVWebView, WVPluginEntryManager> mEntryManagers = new WeakHashMap<>();
    private final Map<IWVWebView, List<PageEvent>> mEvents = new WeakHashMap<>();
    private final Map<String, PageCall> mPageCalls = new HashMap<>();
    private volatile boolean mEnabled = true;

    public static WVJsBridge getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /** A native caller runs a plugin action as a page would; answers go to the two callbacks. */
    public void exCallMethod(final WVPluginEntryManager entryManager, final WVCallMethodContext context,
                             final IJsApiFailedCallBack failedCallBack, final IJsApiSucceedCallBack succeedCallBack) {
        onMain(new Runnable() {
            @Override
            public void run() {
                WVCallBackContext callback = new WVCallBackContext(context.webview, context.token,
                        succeedCallBack, failedCallBack);
                execute(entryManager, context, callback);
            }
        });
    }

    /** The native end of the page's "__windvane__".call(url); url is hybrid://plugin:token/action?params. */
    public void callMethod(final IWVWebView webView, String url) {
        final WVCallMethodContext context = parse(webView, url);
        if (context == null) {
            Log.w(TAG, "not a bridge call: " + url);
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                WVCallBackContext callback = new WVCallBackContext(webView, context.token);
                if (!mEnabled) {
                    callback.error(new WVResult(WVResult.RET_FAIL));
                    return;
                }
                execute(entryManagerOf(webView), context, callback);
            }
        });
    }

    /**
     * Plays the page: calls plugin.action(params) from the page shown in webView, as its WindVane
     * script would, and returns what the page gets back.
     */
    public PageCall callFromPage(IWVWebView webView, String plugin, String action, String params) {
        String token = String.valueOf(mTokens.incrementAndGet());
        PageCall call = new PageCall(plugin, action, params);
        synchronized (mPageCalls) {
            mPageCalls.put(token, call);
        }
        callMethod(webView, "hybrid://" + plugin + ":" + token + "/" + action + "?" + (params == null ? "" : params));
        return call;
    }

    /** The events the page in webView has received, oldest first. */
    public List<PageEvent> firedEvents(IWVWebView webView) {
        synchronized (mEvents) {
            List<PageEvent> events = mEvents.get(webView);
            return events == null ? Collections.<PageEvent>emptyList() : new ArrayList<>(events);
        }
    }

    /** Sends an event to the page in webView (what IWVWebView.fireEvent does). */
    public void firePageEvent(final IWVWebView webView, String eventName, String data) {
        synchronized (mEvents) {
            List<PageEvent> events = mEvents.get(webView);
            if (events == null) {
                events = new ArrayList<>();
                mEvents.put(webView, events);
            }
            events.add(new PageEvent(eventName, data));
        }
        evaluate(webView, "window.WindVane&&window.WindVane.fireEvent(" + JSONObject.quote(eventName) + ","
                + JSONObject.quote(data == null ? "{}" : data) + ");");
    }

    void answerPage(IWVWebView webView, String token, boolean success, String json) {
        if (token == null) {
            return;
        }
        PageCall call;
        synchronized (mPageCalls) {
            call = mPageCalls.get(token);
        }
        if (call != null) {
            call.answer(success, json);
        }
        evaluate(webView, "window.WindVane&&window.WindVane." + (success ? "onSuccess" : "onFailure") + "("
                + JSONObject.quote(token) + "," + JSONObject.quote(json) + ");");
    }

    private void execute(WVPluginEntryManager entryManager, WVCallMethodContext context, WVCallBackContext callback) {
        WVApiPlugin plugin = entryManager == null ? null : entryManager.getEntry(context.objectName);
        if (plugin == null) {
            Log.w(TAG, "no plugin registered as " + context.objectName);
            callback.error(new WVResult(WVResult.RET_NO_HANDLER));
            return;
        }
        boolean handled;
        try {
            handled = plugin.execute(context.methodName, context.params, callback);
        } catch (RuntimeException e) {
            // the container keeps the page alive: a plugin that throws answers a failure
            Log.e(TAG, context.objectName + "." + context.methodName + " failed", e);
            WVResult result = new WVResult(WVResult.RET_FAIL);
            result.addData("msg", String.valueOf(e));
            callback.error(result);
            return;
        }
        if (!handled) {
            callback.error(new WVResult(WVResult.RET_NO_HANDLER));
        }
    }

    private WVPluginEntryManager entryManagerOf(IWVWebView webView) {
        synchronized (mEntryManagers) {
            WVPluginEntryManager manager = mEntryManagers.get(webView);
            if (manager == null) {
                manager = new WVPluginEntryManager(webView.getContext(), webView);
                mEntryManagers.put(webView, manager);
            }
            return manager;
        }
    }

    /** The web view is destroyed: its plugins are destroyed with it. */
    public void onWebViewDestroy(IWVWebView webView) {
        WVPluginEntryManager manager;
        synchronized (mEntryManagers) {
            manager = mEntryManagers.remove(webView);
        }
        if (manager != null) {
            manager.onDestroy();
        }
    }

    private static WVCallMethodContext parse(IWVWebView webView, String url) {
        String prefix = "hybrid://";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        String rest = url.substring(prefix.length());
        int query = rest.indexOf('?');
        String path = query < 0 ? rest : rest.substring(0, query);
        int colon = path.indexOf(':');
        int slash = path.indexOf('/');
        if (colon < 0 || slash < colon) {
            return null;
        }
        WVCallMethodContext context = new WVCallMethodContext();
        context.webview = webView;
        context.objectName = path.substring(0, colon);
        context.token = path.substring(colon + 1, slash);
        context.methodName = path.substring(slash + 1);
        context.params = query < 0 ? "" : rest.substring(query + 1);
        return context;
    }

    private void evaluate(final IWVWebView webView, final String script) {
        if (!(webView instanceof WebView)) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                ((WebView) webView).evaluateJavascript(script, null);
            }
        });
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** What the page got for one call: the answers in order (normally exactly one). */
    public static class PageCall {
        public final String plugin;
        public final String action;
        public final String params;
        private final List<Boolean> outcomes = new ArrayList<>();
        private final List<String> answers = new ArrayList<>();

        PageCall(String plugin, String action, String params) {
            this.plugin = plugin;
            this.action = action;
            this.params = params;
        }

        synchronized void answer(boolean success, String json) {
            outcomes.add(success);
            answers.add(json);
        }

        public synchronized boolean isAnswered() {
            return !answers.isEmpty();
        }

        public synchronized int answerCount() {
            return answers.size();
        }

        /** True when the first answer was onSuccess. */
        public synchronized boolean isSuccess() {
            return !outcomes.isEmpty() && outcomes.get(0);
        }

        /** The JSON of the first answer, or null before it. */
        public synchronized String getData() {
            return answers.isEmpty() ? null : answers.get(0);
        }

        /** A field of the first answer's JSON, or null. */
        public synchronized String get(String key) {
            String data = getData();
            if (data == null) {
                return null;
            }
            try {
                Object value = new JSONObject(data).opt(key);
                return value == null ? null : String.valueOf(value);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public synchronized String toString() {
            return plugin + "." + action + " -> " + outcomes + " " + answers;
        }
    }

    /** One event the page received. */
    public static class PageEvent {
        public final String name;
        public final String data;

        PageEvent(String name, String data) {
            this.name = name;
            this.data = data;
        }

        @Override
        public String toString() {
            return name + " " + data;
        }
    }
}
