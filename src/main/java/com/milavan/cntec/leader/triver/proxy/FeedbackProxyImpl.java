/*
 * Opens a feedback page for the current mini app. It records a view hit, then builds the feedback
 * URL with the app's id, name, logo and version as one JSON query parameter plus the app's start
 * URL. It passes the result to the IRouterProxy registered with RVProxy.
 */
package com.milavan.cntec.leader.triver.proxy;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;

public class FeedbackProxyImpl implements IFeedbackProxy {
    @Override
    public void openFeedback(Context context, Page page) {
        CommonUtils.commitViewHit(page, "Report", new Pair<String, String>("miniapp_object_type", "more"));
        String url = "http://h5.m.taobao.com/feedback/detail.html?_f=qdp";
        JSONObject extraInfo = new JSONObject();
        extraInfo.put("appId", page.getApp().getAppId());
        extraInfo.put("appName", page.getApp().getAppName());
        extraInfo.put("appLogo", page.getApp().getAppLogo());
        extraInfo.put("appVersion", page.getApp().getAppVersion());
        Uri uri = Uri.parse(url);
        // appendQueryParameter percent-encodes the JSON text, so its quotes and braces survive
        // inside the query; both parameters are added after the URL's existing _f parameter.
        uri = uri.buildUpon().appendQueryParameter("extraInfo", extraInfo.toJSONString()).appendQueryParameter("fromPage", page.getApp().getStartUrl()).build();
        RVProxy.get(IRouterProxy.class).openURL(context, page, uri.toString(), null, null);
    }
}
