// Stand-in for the Triver SDK's package manager that falls back to another (outside SDK; absent from the tree).
package com.alibaba.triver.kit.zcache.resource;

import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

public interface RVResourceExtManager extends RVResourceManager {
    void setZcacheFallbackResourceManager(RVResourceManager resourceManager);
}
