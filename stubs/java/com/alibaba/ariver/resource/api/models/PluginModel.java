// Stand-in for the Ariver container's plugin model (outside SDK).
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;

public class PluginModel implements Serializable {
    private String appId;
    private String version;
    private String developerVersion;
    private String packageUrl;
    private String newPackageUrl;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDeveloperVersion() {
        return developerVersion;
    }

    public void setDeveloperVersion(String developerVersion) {
        this.developerVersion = developerVersion;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getNewPackageUrl() {
        return newPackageUrl;
    }

    public void setNewPackageUrl(String newPackageUrl) {
        this.newPackageUrl = newPackageUrl;
    }
}
