// Stand-in for the Ariver container's resource context (outside SDK).
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.models.AppModel;

public class ResourceContext {
    /** Null: nothing in this host gives a package context its app. */
    public AppModel getMainPackageInfo() {
        return null;
    }
}
