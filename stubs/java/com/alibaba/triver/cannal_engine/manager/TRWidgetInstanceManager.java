// Stand-in for the Triver widget instance registry (outside SDK): widgets by group (business
// code) and id.
package com.alibaba.triver.cannal_engine.manager;

import com.alibaba.triver.cannal_engine.TRWidgetInstance;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TRWidgetInstanceManager {
    private static final TRWidgetInstanceManager INSTANCE = new TRWidgetInstanceManager();
    private final Map<String, Map<String, WeakReference<TRWidgetInstance>>> groups = new HashMap<>();

    public static TRWidgetInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String groupId, String id, TRWidgetInstance instance) {
        Map<String, WeakReference<TRWidgetInstance>> group = groups.get(groupId);
        if (group == null) {
            group = new HashMap<>();
            groups.put(groupId, group);
        }
        group.put(id, new WeakReference<>(instance));
    }

    public synchronized Map<String, WeakReference<TRWidgetInstance>> getInstanceMapByGroupId(String groupId) {
        Map<String, WeakReference<TRWidgetInstance>> group = groups.get(groupId);
        return group == null ? new HashMap<String, WeakReference<TRWidgetInstance>>() : new HashMap<>(group);
    }
}
