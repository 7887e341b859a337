// Stand-in for the Ariver container's app info model (outside SDK).
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;
import java.util.List;

public class AppInfoModel implements Serializable {
    private String name;
    private String logo;
    private String developerVersion;
    private String packageUrl;
    private List<PluginModel> plugins;
    private TemplateConfigModel templateConfig;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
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

    public List<PluginModel> getPlugins() {
        return plugins;
    }

    public void setPlugins(List<PluginModel> plugins) {
        this.plugins = plugins;
    }

    public TemplateConfigModel getTemplateConfig() {
        return templateConfig;
    }

    public void setTemplateConfig(TemplateConfigModel templateConfig) {
        this.templateConfig = templateConfig;
    }
}
