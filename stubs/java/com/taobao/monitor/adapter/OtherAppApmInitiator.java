// Stand-in for the APM SDK (page timing host): keeps the application and config it starts with.
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class OtherAppApmInitiator {
    public static Application application;
    public static Map<String, Object> config;

    public void init(Application app, Map<String, Object> params) {
        application = app;
        config = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }
}
