// Stand-in for the Triver SDK's plugin info store (outside SDK): plugin infos kept in memory by id and version.
package com.alibaba.triver.appinfo.core;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginInfoCenter {
    private static final Map<String, PluginModel> sPlugins = new HashMap<>();

    public static synchronized PluginModel getPluginInfo(String pluginId, String version) {
        PluginModel model = sPlugins.get(pluginId);
        return model != null && (version == null || "*".equals(version) || version.equals(model.getVersion())) ? model : null;
    }

    public static synchronized void savePluginInfo(PluginModel model) {
        if (model != null && model.getAppId() != null) {
            sPlugins.put(model.getAppId(), model);
        }
    }

    /** Asks the plugin-info server for the requested plugins; the stand-in host has none. */
    public static List<PluginModel> updatePluginInfo(AppModel appModel, Bundle startParams, JSONArray requestArray, JSONObject extParams) {
        return null;
    }
}
