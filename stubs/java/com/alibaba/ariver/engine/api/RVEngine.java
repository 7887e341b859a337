// Stand-in for the Ariver container's engine interface (outside SDK): makes the renders (page
// views) and the worker (script runtime) of one app.
package com.alibaba.ariver.engine.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.Node;

public interface RVEngine {
    String getAppId();

    Node getNode();

    void init(InitParams initParams, EngineInitCallback callback);

    void setup(Bundle startParams, Bundle sceneParams, EngineSetupCallback setupCallback);

    boolean isReady();

    Render createRender(Activity activity, Node node, CreateParams createParams);

    Worker createWorker(Context context, Node node, String workerId, String userAgent);

    String getInstanceId();

    Render getTopRender();

    void destroy();
}
