// Stand-in for the Ariver container's worker (script runtime) interface (outside SDK).
package com.alibaba.ariver.engine.api;

public interface Worker {
    void destroy();
}
