// Stand-in for the Ariver container's JS-API call context (outside SDK).
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;

public class ApiContext {
    private final Activity activity;
    private final String pluginId;

    public ApiContext(Activity activity, String apiName, String pluginId) {
        this.activity = activity;
        this.pluginId = pluginId;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPluginId() {
        return pluginId;
    }
}
