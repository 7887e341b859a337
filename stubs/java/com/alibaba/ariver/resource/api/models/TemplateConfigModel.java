// Stand-in for the Ariver container's template config model (outside SDK).
package com.alibaba.ariver.resource.api.models;

import java.io.Serializable;

public class TemplateConfigModel implements Serializable {
    private String templateId;
    private String templateVersion;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }
}
