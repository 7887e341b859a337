// Stand-in for the Ariver container's splash (loading) view (outside SDK).
package com.alibaba.ariver.app.api.ui.loading;

import com.alibaba.fastjson.JSONObject;

public interface SplashView {
    void showError(String code, String message, JSONObject extra);

    void exit(JSONObject params);
}
