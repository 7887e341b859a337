/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/** Engine start and the module registry pages call into. */
public class WXSDKEngine {

    private static Application application;
    private static volatile boolean initialized;
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    public static void initialize(Application app, InitConfig config) {
        application = app;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    static Application getApplication() {
        return application;
    }

    /** Pages reach the class as weex.requireModule(name). */
    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        if (name == null || moduleClass == null) {
            return false;
        }
        synchronized (MODULES) {
            MODULES.put(name, moduleClass);
        }
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        synchronized (MODULES) {
            return MODULES.get(name);
        }
    }
}
