// Stand-in for the Ariver container's engine init callback (outside SDK).
package com.alibaba.ariver.engine.api.bridge.model;

public interface EngineInitCallback {
    void initResult(boolean success, String message);
}
