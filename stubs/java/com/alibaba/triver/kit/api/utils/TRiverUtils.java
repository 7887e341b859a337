// Stand-in for the Triver SDK's mini-app helpers (outside SDK).
package com.alibaba.triver.kit.api.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.Triver;

public class TRiverUtils {
    public static String getSessionId(Bundle startParams) {
        return startParams == null ? null : startParams.getString("sessionId", String.valueOf(startParams.getString("appId")));
    }

    public static String getSessionId(App app) {
        return app == null ? null : getSessionId(app.getStartParams());
    }

    public static String getSessionId(Page page) {
        return page == null ? null : getSessionId(page.getApp());
    }

    public static String getAppId(Uri uri) {
        return uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter(Triver.KEY_APP_ID);
    }

    public static App getAppByNode(Node node) {
        return node == null ? null : node.bubbleFindNode(App.class);
    }

    /** Authorization settings pages of the container. */
    public static boolean isAuthPage(String url) {
        return url != null && url.contains("authorize_setting");
    }

    public static boolean isDebugControlPanelApp(App app) {
        return false;
    }

    public static boolean isWidget(App app) {
        return app != null && app.getStartParams() != null && "widget".equals(app.getStartParams().getString("appType"));
    }

    public static boolean isAppx2(AppModel appModel) {
        return false;
    }

    public static String getWidgetSceneParams(Bundle startParams, String key) {
        return startParams == null ? null : getWidgetSceneParams(startParams.getString("sceneParams"), key);
    }

    public static String getWidgetSceneParams(String sceneJson, String key) {
        if (TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        try {
            JSONObject scene = JSON.parseObject(sceneJson);
            return scene == null ? null : scene.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean verifyAppXResource(Object appxPackage, String scene) {
        return appxPackage != null;
    }

    public static void alertInDebug(Activity activity, String message, String title) {
        if (CommonUtils.isApkDebug() && activity != null) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).show();
        }
    }

    public static void toastInDebug(String message) {
        if (CommonUtils.isApkDebug() && Triver.getApplication() != null) {
            Toast.makeText(Triver.getApplication(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
