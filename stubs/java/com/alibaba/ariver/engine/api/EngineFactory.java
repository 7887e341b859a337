// Stand-in for the Ariver container's engine factory proxy (outside SDK): the container asks
// RVProxy for it when an app opens.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.kernel.api.node.Node;

public interface EngineFactory {
    RVEngine createEngine(String appId, Node node);
}
