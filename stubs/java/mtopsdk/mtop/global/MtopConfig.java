/* Stand-in for the mtop gateway SDK's per-instance settings (the real SDK is not served). */
package mtopsdk.mtop.global;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;

public class MtopConfig {

    public final String instanceId;
    public String appKey;
    public String ttid;
    public String appVersion;
    public volatile EnvModeEnum envMode = EnvModeEnum.ONLINE;
    public int onlineAppKeyIndex;
    public int dailyAppkeyIndex;
    /** Gateway domain per env mode (ONLINE, PREPARE, TEST), as set by MtopSetting.setMtopDomain. */
    public final Map<EnvModeEnum, String> mtopDomains = new HashMap<>();
    /** Parameters set through MtopSetting.setParam, by type ("HEADER", ...) then key. */
    public final Map<String, Map<String, String>> mtopParams = new HashMap<>();
    public boolean logSwitch;

    public MtopConfig(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getDomain() {
        EnvModeEnum mode = envMode == null ? EnvModeEnum.ONLINE : envMode;
        return mtopDomains.get(mode == EnvModeEnum.TEST_SANDBOX ? EnvModeEnum.TEST : mode);
    }
}
