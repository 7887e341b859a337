package com.milavan.cntec.leader.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads a URL's query parameters, e.g. "leaderAlipayAuth://go?certifyUUID=1" gives
 * {"certifyUUID":"1"}. A URL without a query gives an empty object.
 */
public class UrlParse {

    public static JSONObject getUrlParams(String url) {
        JSONObject params = new JSONObject();
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
