// Stand-in for WindVane's plugin registry (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the plugin classes registered by name. A page's call "name.action" reaches a plugin of the
 * class registered under "name" (see WVPluginEntryManager, WVJsBridge). A later registration under
 * the same name replaces the earlier one.
 */
public class WVPluginManager {

    private static final Map<String, Class<? extends WVApiPlugin>> PLUGINS = new HashMap<>();

    public static void registerPlugin(String name, Class<? extends WVApiPlugin> pluginClass) {
        if (name == null || pluginClass == null) {
            return;
        }
        synchronized (PLUGINS) {
            PLUGINS.put(name, pluginClass);
        }
    }

    public static Class<? extends WVApiPlugin> getPluginClass(String name) {
        synchronized (PLUGINS) {
            return name == null ? null : PLUGINS.get(name);
        }
    }
}
