// Stand-in for the Ariver container's app manager (outside SDK): holds the running apps.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.Node;

public interface AppManager extends Node {
    App startApp(String appId, Bundle startParams, Bundle sceneParams);

    App getTopApp();
}
