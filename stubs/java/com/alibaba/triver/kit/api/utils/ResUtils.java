// Stand-in for the Triver SDK's package helpers (outside SDK): the package URL and per-file data an app model carries.
package com.alibaba.triver.kit.api.utils;

import android.content.Context;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;

public class ResUtils {
    public static String getPackUrl(AppModel appModel) {
        return appModel == null || appModel.getAppInfoModel() == null ? null : appModel.getAppInfoModel().getPackageUrl();
    }

    /** The "packData" object of the app's extend infos, by file; empty when absent. */
    public static HashMap<String, JSONObject> parsePackData(AppModel appModel) {
        HashMap<String, JSONObject> result = new HashMap<>();
        JSONObject extendInfos = appModel == null ? null : appModel.getExtendInfos();
        JSONObject packData = extendInfos == null ? null : extendInfos.getJSONObject("packData");
        if (packData != null) {
            for (String key : packData.keySet()) {
                result.put(key, packData.getJSONObject(key));
            }
        }
        return result;
    }

    public static File getDir(Context context) {
        File dir = new File(context.getFilesDir(), "triver_packages");
        dir.mkdirs();
        return dir;
    }

    public static String packageUrl2FileName(String packageUrl) {
        return packageUrl == null ? null : packageUrl.substring(packageUrl.lastIndexOf('/') + 1);
    }
}
