// Stand-in for the Ariver container's render creation parameters (outside SDK).
package com.alibaba.ariver.engine.api.bridge.model;

import android.os.Bundle;

public class CreateParams {
    public String createUrl;
    public Bundle startParams;

    public CreateParams(String createUrl, Bundle startParams) {
        this.createUrl = createUrl;
        this.startParams = startParams;
    }
}
