// Stand-in for the Ariver container's app node (outside SDK).
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.DataNode;

public interface App extends DataNode {
    String getAppId();

    Bundle getStartParams();

    Bundle getSceneParams();

    long getStartToken();

    Page getActivePage();

    AppContext getAppContext();

    Page pushPage(String url, Bundle startParams);

    boolean popPage();

    boolean popPage(com.alibaba.fastjson.JSONObject params);

    void relaunchToUrl(String url, Bundle options, Bundle initData);

    void putBooleanValue(String key, boolean value);

    boolean isDestroyed();

    void exit();
}
