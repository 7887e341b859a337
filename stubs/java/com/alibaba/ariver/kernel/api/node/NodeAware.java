// Stand-in for the Ariver container's node-aware extension (outside SDK): told the node it serves.
package com.alibaba.ariver.kernel.api.node;

import java.lang.ref.WeakReference;

public interface NodeAware<T extends Node> {
    void setNode(WeakReference<T> node);

    Class<T> getNodeType();
}
