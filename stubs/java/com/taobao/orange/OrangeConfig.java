// Stand-in for the remote-config (Orange) SDK. The "server" is a settings file: JSON
// {namespace: {key: value, ...}, ...} read at init from the path in the system property
// "orange.config.file" (default stubs/orange/config.json under the working directory); a top-level
// value that is not an object (the file's "_comment") is skipped. A namespace's
// values arrive the first time the app asks for it (getConfigs), and then the listeners registered
// for it are called with {"configVersion": ..., "namespace": ...}, as the SDK does after a fetch.
// updateConfig(namespace, values) plays a later push from the server.
package com.taobao.orange;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrangeConfig {
    private static final String TAG = "OrangeStandIn";
    public static final String FILE_PROPERTY = "orange.config.file";
    private static final OrangeConfig INSTANCE = new OrangeConfig();

    private final Map<String, Map<String, String>> server = new HashMap<>();
    private final Map<String, Map<String, String>> local = new HashMap<>();
    private final Map<String, List<OConfigListener>> listeners = new HashMap<>();
    private final Set<String> requested = new HashSet<>();
    private OConfig config;

    public static OrangeConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, OConfig config) {
        this.config = config;
        server.clear();
        local.clear();
        requested.clear();
        File file = new File(System.getProperty(FILE_PROPERTY, "stubs/orange/config.json"));
        if (!file.isFile()) {
            Log.w(TAG, "no config file " + file.getAbsolutePath());
            return;
        }
        try {
            JSONObject all = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (String namespace : all.keySet()) {
                if (!(all.get(namespace) instanceof JSONObject)) {
                    continue;
                }
                JSONObject values = all.getJSONObject(namespace);
                Map<String, String> map = new HashMap<>();
                for (String key : values.keySet()) {
                    map.put(key, values.getString(key));
                }
                server.put(namespace, map);
            }
        } catch (Exception e) {
            Log.e(TAG, "bad config file " + file, e);
        }
    }

    public OConfig getOConfig() {
        return config;
    }

    public void registerListener(String[] namespaces, OConfigListener listener, boolean append) {
        synchronized (this) {
            for (String namespace : namespaces) {
                List<OConfigListener> list = listeners.get(namespace);
                if (list == null || !append) {
                    list = new ArrayList<>();
                    listeners.put(namespace, list);
                }
                list.add(listener);
            }
        }
    }

    public void unregisterListener(String[] namespaces) {
        synchronized (this) {
            listeners.keySet().removeAll(Arrays.asList(namespaces));
        }
    }

    public Map<String, String> getConfigs(String namespace) {
        boolean first;
        synchronized (this) {
            first = requested.add(namespace);
        }
        if (first) {
            Map<String, String> values;
            synchronized (this) {
                values = server.get(namespace);
            }
            if (values != null) {
                deliver(namespace, values);
            }
        }
        synchronized (this) {
            Map<String, String> values = local.get(namespace);
            return values == null ? null : new HashMap<>(values);
        }
    }

    public String getConfig(String namespace, String key, String defaultValue) {
        Map<String, String> values = getConfigs(namespace);
        if (values == null || !values.containsKey(key)) {
            return defaultValue;
        }
        return values.get(key);
    }

    /** A new config of a namespace arrives from the server. */
    public void updateConfig(String namespace, Map<String, String> values) {
        synchronized (this) {
            server.put(namespace, new HashMap<>(values));
            requested.add(namespace);
        }
        deliver(namespace, values);
    }

    private void deliver(String namespace, Map<String, String> values) {
        List<OConfigListener> targets;
        synchronized (this) {
            local.put(namespace, new HashMap<>(values));
            List<OConfigListener> list = listeners.get(namespace);
            targets = list == null ? new ArrayList<OConfigListener>() : new ArrayList<>(list);
        }
        Map<String, String> args = new HashMap<>();
        args.put("namespace", namespace);
        if (values.containsKey("configVersion")) {
            args.put("configVersion", values.get("configVersion"));
        }
        for (OConfigListener listener : targets) {
            listener.onConfigUpdate(namespace, args);
        }
    }
}
