// Stand-in for the Unicorn multi-engine (outside SDK): keeps the platform-view factories per
// instance and type, and makes a view when a page asks for that type.
package io.unicorn.adapter.weex;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import io.unicorn.plugin.platform.PlatformView;
import io.unicorn.plugin.platform.PlatformViewFactory;

public class UnicornMultiEngine {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public synchronized void registerPlatformView(String instanceId, String type, PlatformViewFactory factory) {
        factories.put(instanceId + "|" + type, factory);
    }

    public PlatformView createPlatformView(Context context, int unicornInstanceId, String instanceId, String type,
                                           HashMap<String, String> params, HashMap<String, Object> styles, HashSet<String> events) {
        PlatformViewFactory factory;
        synchronized (this) {
            factory = factories.get(instanceId + "|" + type);
        }
        return factory == null ? null : factory.create(context, unicornInstanceId, instanceId, params, styles, events);
    }
}
