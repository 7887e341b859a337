// Stand-in for the Triver SDK's page monitor proxy (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import android.app.Activity;

import com.alibaba.ariver.app.api.App;

import java.util.Map;

public interface ITriverMonitorProxy {
    void updatePageProperties(Activity activity, Map<String, String> properties);

    void updateNextPageProperties(Activity activity, Map<String, String> properties);

    void addStagePerformance(App app, String stage);
}
