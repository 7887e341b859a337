/*
 * Singleton that holds the current ConfigureItem, loads it from a JSON file on external storage
 * when first used, and saves it back after updates. setConfigureItem merges a JSON string into the
 * current item key by key. It then writes the result to the same file and calls each registered
 * listener in the order they were added. config and setConfigure are static shortcuts, and
 * setConfigure ignores null-like input.
 */
package com.milavan.wenger_core.configure;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.FileExternalStorage;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigureCenter {
    private final static String TAG = "ConfigureCenter";
    private ConfigureItem configureItem;
    private List<ConfigChangeListener> configChangeListeners = new ArrayList<>();

    private static final ConfigureCenter ourInstance = new ConfigureCenter();

    public static ConfigureCenter getInstance() {
        return ourInstance;
    }

    /**
     * A missing, empty or unparsable file leaves configureItem null; the check below then replaces
     * it with a default ConfigureItem, so the item is non-null after construction.
     */
    private ConfigureCenter() {
        try {
            String cfg = FileUtils.readFromFile(FileExternalStorage.getCabinetConfigureFilePath());
            if (!StringUtil.isNull(cfg)) {
                configureItem = JSON.parseObject(cfg, ConfigureItem.class);
            }
        } catch (Exception e) {
            WLog.e(TAG, "Init ConfigureCenter error: " + e.getMessage());
        }
        if (configureItem == null) {
            configureItem = new ConfigureItem();
        }

        WLog.i(TAG, "Init ConfigureCenter configureItem: " + JSON.toJSONString(configureItem));
    }

    public ConfigureItem getConfigureItem() {
        return configureItem;
    }

    public void setConfigureItem(String configure) {
        WLog.i(TAG, "setConfigureItem configure: " + configure);
        try {
            // Round-trips the current item through JSON to get a map of its fields. Keys in the
            // update overwrite matching keys, and other keys keep their values; for example,
            // current {a:1,b:2} with update {b:3} becomes {a:1,b:3}.
            Map<String, Object> configureOrigin = JSON.parseObject(JSON.toJSONString(configureItem), Map.class);
            Map<String, Object> configureUpdate = JSON.parseObject(configure, Map.class);
            for (Map.Entry<String, Object> item : configureUpdate.entrySet()) {
                configureOrigin.put(item.getKey(), item.getValue());
            }
            configureItem = JSON.parseObject(JSON.toJSONString(configureOrigin), ConfigureItem.class);
        } catch (Exception e) {
            // On a parse failure the previous item is kept, and it is still written to the file
            // and listeners are still notified.
            WLog.e(TAG, "setConfigureItem update error: " + e.getMessage());
        }

        WLog.i(TAG, "setConfigureItem configureItem: " + JSON.toJSONString(configureItem));

        if (configureItem != null) {
            FileUtils.writeToFile(FileExternalStorage.getCabinetConfigureFilePath(), JSON.toJSONString(configureItem));
        }
        try {
            // The try wraps the whole loop, so a listener that throws stops it and the listeners
            // after it are not called.
            if (configChangeListeners != null && configChangeListeners.size() > 0) {
                for (ConfigChangeListener listener : configChangeListeners) {
                    listener.onChange();
                }
            }
        } catch (Exception e) {
            WLog.e(TAG, "setConfigureItem notify error: " + e.getMessage());
        }

    }

    /**
     * Listeners stay for the life of the singleton, and one added twice is called twice.
     */
    public void addConfigChangeListener(ConfigChangeListener configChangeListener) {
        if (configChangeListeners != null) {
            configChangeListeners.add(configChangeListener);
        }
    }

    public static ConfigureItem config() {
        return getInstance().getConfigureItem();
    }

    public static void setConfigure(String configure) {
        if (!StringUtil.isNull(configure))
            getInstance().setConfigureItem(configure);
    }

    public interface ConfigChangeListener {
        void onChange();
    }

}
