// Stand-in for the Triver SDK's mini-app URL helpers (outside SDK): the app's start URL is its "url" start parameter.
package com.alibaba.triver.kit.api.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;

import java.util.HashMap;
import java.util.Map;

public class TRiverUrlUtils {
    private static Uri startUri(App app) {
        String url = app == null || app.getStartParams() == null ? null : app.getStartParams().getString("url");
        return url == null ? null : Uri.parse(url);
    }

    public static Map<String, String> getAllUrlParam(App app) {
        Map<String, String> params = new HashMap<>();
        Uri uri = startUri(app);
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    public static String getUrlParamByKey(App app, String key) {
        return getAllUrlParam(app).get(key);
    }

    public static String getUrlParamByKey(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }

    /** The start URL's query, "&"-prefixed, to append to another URL. */
    public static String getUrlParams(App app) {
        Uri uri = startUri(app);
        return uri == null || uri.getEncodedQuery() == null ? "" : "&" + uri.getEncodedQuery();
    }

    /** A shop app is one opened with a sellerId or shopId. */
    public static boolean isShop(App app) {
        Map<String, String> params = getAllUrlParam(app);
        return params.containsKey("sellerId") || params.containsKey("shopId");
    }
}
