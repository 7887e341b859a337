// Stand-in for WindVane's per-web-view plugin instances (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one plugin instance per registered name for one web view: created on the first call with
 * the class's no-argument constructor and initialised with the context and the web view.
 */
public class WVPluginEntryManager {

    private final Context mContext;
    private final IWVWebView mWebView;
    private final Map<String, WVApiPlugin> mEntries = new HashMap<>();

    public WVPluginEntryManager(Context context, IWVWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /** The plugin for name, or null when nothing is registered under it or it can't be created. */
    public synchronized WVApiPlugin getEntry(String name) {
        WVApiPlugin plugin = mEntries.get(name);
        if (plugin != null) {
            return plugin;
        }
        Class<? extends WVApiPlugin> pluginClass = WVPluginManager.getPluginClass(name);
        if (pluginClass == null) {
            return null;
        }
        try {
            plugin = pluginClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            android.util.Log.e("WVPluginEntryManager", "cannot create plugin " + name, e);
            return null;
        }
        plugin.initialize(mContext, mWebView);
        mEntries.put(name, plugin);
        return plugin;
    }

    /** The web view is destroyed: every plugin created for it is told so. */
    public synchronized void onDestroy() {
        for (WVApiPlugin plugin : mEntries.values()) {
            plugin.onDestroy();
        }
        mEntries.clear();
    }
}
