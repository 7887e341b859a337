// Stand-in for the Triver SDK's authorization status lookup (outside SDK; absent from the tree):
// the scopes a user granted or refused per app, kept in memory by StatusUpdater.
package com.alibaba.triver.support.ui.auth.settings;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.DynamicPluginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StatusGetter {
    private static final Map<String, Map<String, StatusItemEntity>> sScopes = new HashMap<>();

    public static synchronized List<StatusItemEntity> get(AppModel appModel, DynamicPluginInfo pluginInfo) {
        Map<String, StatusItemEntity> scopes = appModel == null ? null : sScopes.get(appModel.getAppId());
        List<StatusItemEntity> copies = new ArrayList<>();
        if (scopes != null) {
            for (StatusItemEntity scope : scopes.values()) {
                copies.add(new StatusItemEntity(scope.scopeName, scope.displayName, scope.hasAccess));
            }
        }
        return copies;
    }

    public static List<StatusItemEntity> requestAuthCheck(AppModel appModel, DynamicPluginInfo pluginInfo, boolean forceRemote) {
        return get(appModel, pluginInfo);
    }

    static synchronized void put(String appId, StatusItemEntity entity) {
        Map<String, StatusItemEntity> scopes = sScopes.get(appId);
        if (scopes == null) {
            scopes = new LinkedHashMap<>();
            sScopes.put(appId, scopes);
        }
        scopes.put(entity.scopeName, entity);
    }
}
