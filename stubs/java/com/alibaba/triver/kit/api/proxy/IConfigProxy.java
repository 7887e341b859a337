// Stand-in for the Triver SDK's remote-config proxy interface (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import java.util.Map;

public interface IConfigProxy {
    Map<String, String> getConfigsByGroup(String group);

    String getConfigsByGroupAndName(String group, String key, String defaultValue);

    String getCustomConfigsByGroup(String group);

    void registerListener(String group, ConfigListener listener);

    void unregisterListener(String group, ConfigListener listener);

    interface ConfigListener {
        void onConfigUpdate(String group, Map<String, String> configs);
    }
}
