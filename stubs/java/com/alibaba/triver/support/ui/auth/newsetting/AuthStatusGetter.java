// Stand-in for the Triver SDK's authorization status store (outside SDK): scope settings per app key and app id, in
// memory; permission keys as the SDK forms them for KVStorageProxy.
package com.alibaba.triver.support.ui.auth.newsetting;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.support.ui.auth.newsetting.model.ScopeSettingEntity;
import com.alibaba.triver.support.ui.auth.settings.StatusUpdaterNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AuthStatusGetter {
    private static final Map<String, Map<String, ScopeSettingEntity>> sSettings = new HashMap<>();

    private static String id(String appKey, String appId) {
        return appKey + "|" + appId;
    }

    public static synchronized List<ScopeSettingEntity> getAuthStatus(String appKey, String appId, String scene, JSONObject extra) {
        Map<String, ScopeSettingEntity> settings = sSettings.get(id(appKey, appId));
        return settings == null ? new ArrayList<ScopeSettingEntity>() : new ArrayList<>(settings.values());
    }

    public static void updateSubscribe(String appKey, String appId, List<ScopeSettingEntity> entities, String scene, JSONObject extra, StatusUpdaterNew.Callback callback) {
        synchronized (AuthStatusGetter.class) {
            Map<String, ScopeSettingEntity> settings = sSettings.get(id(appKey, appId));
            if (settings == null) {
                settings = new LinkedHashMap<>();
                sSettings.put(id(appKey, appId), settings);
            }
            if (entities != null) {
                for (ScopeSettingEntity entity : entities) {
                    settings.put(entity.scope, entity);
                }
            }
        }
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    public static synchronized Set<String> getRemoteScopeConfigs(String appKey, String appId) {
        Map<String, ScopeSettingEntity> settings = sSettings.get(id(appKey, appId));
        return settings == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(settings.keySet());
    }

    public static String buildPermissionKey(String appKey, String suffix) {
        return appKey == null ? null : appKey + "_" + suffix;
    }

    public static String buildLocalPermissionKey(String appKey, String appId, String scope) {
        return appKey == null ? null : appKey + "_" + appId + "_" + scope;
    }
}
