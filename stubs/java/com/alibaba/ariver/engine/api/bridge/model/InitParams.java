// Stand-in for the Ariver container's engine init parameters (outside SDK).
package com.alibaba.ariver.engine.api.bridge.model;

import android.os.Bundle;

public class InitParams {
    public Bundle startParams;
    public Bundle sceneParams;

    public InitParams(Bundle startParams, Bundle sceneParams) {
        this.startParams = startParams;
        this.sceneParams = sceneParams;
    }
}
