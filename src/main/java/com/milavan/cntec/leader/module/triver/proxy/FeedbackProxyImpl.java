/*
 * Opens a feedback page for the current mini-app. It records a view hit, packs the app's id, name,
 * logo and version into JSON, and passes a feedback URL carrying that JSON and the app's start URL
 * to the registered router proxy.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;

/**
 * Feedback proxy implementation
 */
public class FeedbackProxyImpl implements IFeedbackProxy {

    @Override
    public void openFeedback(Context context, Page page) {
        CommonUtils.commitViewHit(page, "Report", new Pair<String, String>("miniapp_object_type", "more"));
        JSONObject extra = new JSONObject();
        extra.put("appId", page.getApp().getAppId());
        extra.put("appName", page.getApp().getAppName());
        extra.put("appLogo", page.getApp().getAppLogo());
        extra.put("appVersion", page.getApp().getAppVersion());

        // appendQueryParameter encodes each value, so the JSON text and the start URL each arrive
        // as a single query parameter next to the existing _f parameter.
        Uri uri = Uri.parse("https://h5.m.taobao.com/feedback/detail.html?_f=qdp")
                .buildUpon()
                .appendQueryParameter("extraInfo", extra.toJSONString())
                .appendQueryParameter("fromPage", page.getApp().getStartUrl())
                .build();
        RVProxy.get(IRouterProxy.class).openURL(context, page, uri.toString(), null, null);
    }
}
