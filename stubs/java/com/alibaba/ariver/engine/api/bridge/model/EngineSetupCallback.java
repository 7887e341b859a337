// Stand-in for the Ariver container's engine setup callback (outside SDK).
package com.alibaba.ariver.engine.api.bridge.model;

public interface EngineSetupCallback {
    void setupResult(boolean success, String message);
}
