// Stand-in for the Ariver container's extension manager (outside SDK): keeps the extensions the
// manifests register and creates each one (by class name) the first time a point asks for it.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtensionManager {
    private static final ExtensionManager INSTANCE = new ExtensionManager();
    private final List<ExtensionMetaInfo> metaInfos = new ArrayList<>();
    private final Map<String, Object> instances = new HashMap<>();

    public static ExtensionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerExtension(ExtensionMetaInfo metaInfo) {
        metaInfos.add(metaInfo);
    }

    /** Instances serving the point, in registration order; classes that can't be made are skipped. */
    public synchronized List<Object> getExtensions(Class<?> point) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (ExtensionMetaInfo info : metaInfos) {
            if (info.extensionPoints == null || !info.extensionPoints.contains(point.getName())) {
                continue;
            }
            Object extension = instances.get(info.extensionClass);
            if (extension == null) {
                try {
                    extension = Class.forName(info.extensionClass).getDeclaredConstructor().newInstance();
                    if (extension instanceof Extension) {
                        ((Extension) extension).onInitialized();
                    }
                    instances.put(info.extensionClass, extension);
                } catch (Throwable e) {
                    continue;
                }
            }
            if (point.isInstance(extension)) {
                result.put(info.extensionClass, extension);
            }
        }
        return new ArrayList<>(result.values());
    }

    public synchronized void clear() {
        for (Object extension : instances.values()) {
            if (extension instanceof Extension) {
                ((Extension) extension).onFinalized();
            }
        }
        metaInfos.clear();
        instances.clear();
    }
}
