// Stand-in for the Triver SDK's widget helpers (outside SDK): the mini program a widget relates
// to is named by its start parameters "relationMiniProgramUrl" (or its app id).
package com.alibaba.triver.utils;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.Triver;

public class BridgeUtils {
    public static Uri buildWidgetRelationMiniProgramUri(App app) {
        Bundle start = app == null ? null : app.getStartParams();
        String url = start == null ? null : start.getString("relationMiniProgramUrl");
        if (url == null && start != null && start.getString("relationMiniProgramId") != null) {
            url = "https://m.duanqu.com?" + Triver.KEY_APP_ID + "=" + start.getString("relationMiniProgramId");
        }
        return url == null ? null : Uri.parse(url);
    }

    public static Bundle buildWidgetRelationMiniProgramData(App app, JSONObject extra) {
        Bundle bundle = new Bundle();
        if (app != null) {
            bundle.putString("widgetAppId", app.getAppId());
        }
        if (extra != null) {
            bundle.putString("widgetExtra", extra.toJSONString());
        }
        return bundle;
    }
}
