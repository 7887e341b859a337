// Stand-in for the Ariver container's app-info update request (outside SDK).
package com.alibaba.ariver.resource.api.appinfo;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.prepare.UpdateMode;

import java.util.Map;

public class UpdateAppParam {
    private final String appId;
    private final String version;
    private boolean force;
    private UpdateMode updateMode;
    private Map<String, String> requestApps;
    private Bundle extras;

    public UpdateAppParam(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() { return appId; }
    public void setForce(boolean force) { this.force = force; }
    public void setUpdateMode(UpdateMode updateMode) { this.updateMode = updateMode; }
    public void setRequestApps(Map<String, String> requestApps) { this.requestApps = requestApps; }
    public void setExtras(Bundle extras) { this.extras = extras; }
}
