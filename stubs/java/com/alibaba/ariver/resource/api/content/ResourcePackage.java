// Stand-in for the Ariver container's resource package interface (outside SDK).
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

public interface ResourcePackage {
    Resource get(ResourceQuery query);
}
