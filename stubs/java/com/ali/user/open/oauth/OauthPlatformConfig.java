// Stand-in for the account-binding (UCC) SDK's OAuth platform settings (outside SDK, not served).
package com.ali.user.open.oauth;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OauthPlatformConfig {
    private static final Map<String, AppCredential> CONFIGS = new ConcurrentHashMap<>();

    public static void setOauthConfig(String platform, AppCredential credential) {
        if (platform != null && credential != null) {
            CONFIGS.put(platform, credential);
        }
    }

    public static AppCredential getOauthConfig(String platform) {
        return CONFIGS.get(platform);
    }
}
