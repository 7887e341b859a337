// Stand-in for the Triver widget instance registry (outside SDK): nothing in this host registers a
// widget instance.
package com.alibaba.triver.cannal_engine.manager;

import com.alibaba.triver.cannal_engine.TRWidgetInstance;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TRWidgetInstanceManager {
    private static final TRWidgetInstanceManager INSTANCE = new TRWidgetInstanceManager();

    public static TRWidgetInstanceManager getInstance() {
        return INSTANCE;
    }

    /** Empty: nothing in this host registers a widget instance. */
    public Map<String, WeakReference<TRWidgetInstance>> getInstanceMapByGroupId(String groupId) {
        return new HashMap<>();
    }
}
