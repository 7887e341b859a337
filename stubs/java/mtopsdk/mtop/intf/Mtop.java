/*
 * Stand-in for the mtop gateway SDK's client instance (the real SDK is not served). Instances are
 * kept by id, each with its MtopConfig (MtopSetting) and its own session (registerSessionInfo).
 * Requests built from it go over HTTP to the backend named by the system property
 * "leader.backend.url" (see MtopBuilder).
 */
package mtopsdk.mtop.intf;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.global.MtopConfig;
import mtopsdk.mtop.util.MtopConvert;

public class Mtop {

    public interface Id {
        String INNER = "INNER";
    }

    private static final Map<String, Mtop> INSTANCES = new HashMap<>();

    private final String instanceId;
    private final MtopConfig mtopConfig;
    private volatile String sid;
    private volatile String userId;

    private Mtop(String instanceId, MtopConfig config) {
        this.instanceId = instanceId;
        this.mtopConfig = config;
    }

    public static Mtop instance(Context context) {
        return instance(null, context, null);
    }

    public static Mtop instance(Context context, String ttid) {
        return instance(null, context, ttid);
    }

    public static Mtop instance(String instanceId, Context context) {
        return instance(instanceId, context, null);
    }

    public static Mtop instance(String instanceId, Context context, String ttid) {
        String id = MtopSetting.instanceIdOrDefault(instanceId);
        synchronized (INSTANCES) {
            Mtop mtop = INSTANCES.get(id);
            if (mtop == null) {
                mtop = new Mtop(id, MtopSetting.getMtopConfigByID(id));
                INSTANCES.put(id, mtop);
            }
            if (ttid != null) {
                mtop.mtopConfig.ttid = ttid;
            }
            return mtop;
        }
    }

    /** The instance bound to the account site by MtopAccountSiteUtils, or null when none exists. */
    public static Mtop getInstanceWithAccountSite(String accountSite) {
        String id = MtopAccountSiteUtils.getInstanceId(accountSite);
        if (id == null) {
            return null;
        }
        synchronized (INSTANCES) {
            return INSTANCES.get(id);
        }
    }

    public String getInstanceId() {
        return instanceId;
    }

    public MtopConfig getMtopConfig() {
        return mtopConfig;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        if (envMode != null) {
            mtopConfig.envMode = envMode;
        }
        return this;
    }

    public Mtop logSwitch(boolean open) {
        mtopConfig.logSwitch = open;
        return this;
    }

    /** Stores the session sent with this instance's requests; empty values clear it. */
    public Mtop registerSessionInfo(String sessionId, String userId) {
        this.sid = sessionId == null || sessionId.isEmpty() ? null : sessionId;
        this.userId = userId == null || userId.isEmpty() ? null : userId;
        return this;
    }

    public Mtop logout() {
        return registerSessionInfo(null, null);
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(this, request, ttid);
    }

    public MtopBuilder build(IMTOPDataObject dataObject, String ttid) {
        return new MtopBuilder(this, MtopConvert.inputDoToMtopRequest(dataObject), ttid);
    }
}
