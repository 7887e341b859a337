// Stand-in for the Ariver container's TRVInnerAuthHelper (outside SDK): scene-code scopes granted per app,
// kept in memory.
package com.alibaba.ariver.permission.extension.auth;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TRVInnerAuthHelper {
    private static final Map<String, Set<String>> sScopes = new HashMap<>();

    public static synchronized void grant(String appId, String scope) {
        Set<String> scopes = sScopes.get(appId);
        if (scopes == null) {
            scopes = new HashSet<>();
            sScopes.put(appId, scopes);
        }
        scopes.add(scope);
    }

    public static synchronized Set<String> getScopes(String appId) {
        Set<String> scopes = sScopes.get(appId);
        return scopes == null ? new HashSet<String>() : new HashSet<>(scopes);
    }

    public static synchronized void clearSceneCodeScopeWithAppId(String appId) {
        sScopes.remove(appId);
    }
}
