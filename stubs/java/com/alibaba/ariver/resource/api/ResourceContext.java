// Stand-in for the Ariver container's resource context (outside SDK): the app a package belongs to.
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.models.AppModel;

public class ResourceContext {
    private AppModel mainPackageInfo;

    public AppModel getMainPackageInfo() {
        return mainPackageInfo;
    }

    public void setMainPackageInfo(AppModel mainPackageInfo) {
        this.mainPackageInfo = mainPackageInfo;
    }
}
