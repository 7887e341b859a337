/* Stand-in for the mtop gateway SDK's settings, kept per instance id (the real SDK is not served). */
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.MtopConfig;

public class MtopSetting {

    public static volatile IMtopCustomAccountSite sMtopCustomAccountSite;

    private static final Map<String, MtopConfig> CONFIGS = new HashMap<>();

    static String instanceIdOrDefault(String instanceId) {
        return instanceId == null ? Mtop.Id.INNER : instanceId;
    }

    public static MtopConfig getMtopConfigByID(String instanceId) {
        String id = instanceIdOrDefault(instanceId);
        synchronized (CONFIGS) {
            MtopConfig config = CONFIGS.get(id);
            if (config == null) {
                config = new MtopConfig(id);
                CONFIGS.put(id, config);
            }
            return config;
        }
    }

    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
        MtopConfig config = getMtopConfigByID(instanceId);
        config.onlineAppKeyIndex = onlineIndex;
        config.dailyAppkeyIndex = dailyIndex;
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        setAppKeyIndex(null, onlineIndex, dailyIndex);
    }

    public static void setAppVersion(String instanceId, String appVersion) {
        getMtopConfigByID(instanceId).appVersion = appVersion;
    }

    public static void setAppVersion(String appVersion) {
        setAppVersion(null, appVersion);
    }

    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
        MtopConfig config = getMtopConfigByID(instanceId);
        config.mtopDomains.put(EnvModeEnum.ONLINE, onlineDomain);
        config.mtopDomains.put(EnvModeEnum.PREPARE, preDomain);
        config.mtopDomains.put(EnvModeEnum.TEST, dailyDomain);
    }

    public static void setParam(String instanceId, String type, String key, String value) {
        if (key == null || value == null) {
            return;
        }
        MtopConfig config = getMtopConfigByID(instanceId);
        synchronized (config.mtopParams) {
            Map<String, String> params = config.mtopParams.get(type);
            if (params == null) {
                params = new HashMap<>();
                config.mtopParams.put(type, params);
            }
            params.put(key, value);
        }
    }

    public static void removeParam(String instanceId, String type, String key) {
        if (key == null) {
            return;
        }
        MtopConfig config = getMtopConfigByID(instanceId);
        synchronized (config.mtopParams) {
            Map<String, String> params = config.mtopParams.get(type);
            if (params != null) {
                params.remove(key);
            }
        }
    }
}
