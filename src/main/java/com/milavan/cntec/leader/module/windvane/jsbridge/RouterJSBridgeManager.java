/*
 * Static handlers for navigation bridge calls. Each parses the param JSON into OpenUrlParam and
 * answers "HY_PARAM_ERR" when the object or its url is missing. Otherwise it navigates and reports
 * success. openUrl pushes the in-app web page from the topmost activity. popAllViewAndOpenUrl
 * first clears the tracked activities. openOuterUrl hands the url to another app through an
 * ACTION_VIEW intent. routerUrl accepts either a route path or an http(s) link.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.ActivityInfoProvider;

/**
 * 路由pop相关接口.
 *
 */
public class RouterJSBridgeManager {

    public static void openUrl(String param, WVCallBackContext wvCallBackContext) {
        OpenUrlParam openUrlParam = JSON.parseObject(param, OpenUrlParam.class);

        if (openUrlParam == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }
        if (openUrlParam.url == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }

        // "/go/web" is the in-app web page route; the url goes along as its "url" extra.
        ARouter.getInstance().build("/go/web")
                .withString("url", openUrlParam.url)
                .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());

        wvCallBackContext.success();
    }

    public static void popAllViewAndOpenUrl(String param, WVCallBackContext wvCallBackContext) {
        OpenUrlParam openUrlParam = JSON.parseObject(param, OpenUrlParam.class);

        if (openUrlParam == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }
        if (openUrlParam.url == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }

        // The tracked activities are popped first, so navigation runs without an activity context
        // and the web page becomes the only page left.
        ActivityInfoProvider
                .getInstance()
                .popAll();

        ARouter.getInstance().build("/go/web")
                .withString("url", openUrlParam.url)
                .navigation();

        wvCallBackContext.success();
    }


    public static void openOuterUrl(String param, WVCallBackContext wvCallBackContext) {
        OpenUrlParam openUrlParam = JSON.parseObject(param, OpenUrlParam.class);

        if (openUrlParam == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }
        if (openUrlParam.url == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }

        String action = Intent.ACTION_VIEW;
        String scheme = openUrlParam.url;
        Uri uri = Uri.parse(scheme);
        Intent it = new Intent(action, uri);
        // NEW_TASK is required because the intent is started from the application context rather
        // than from an activity.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = MainApplication.getInstance().getPackageManager();
        // resolveActivity confirms some app can handle the url. With no handler the page gets
        // "HY_FAILED" and nothing is started; the catch covers a handler that vanishes before the
        // start.
        ResolveInfo resolveInfo = packageManager.resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            try {
                MainApplication.getInstance().startActivity(it);
            } catch (ActivityNotFoundException e) {
                wvCallBackContext.error("HY_FAILED");
                return;
            }
            wvCallBackContext.success();
        } else {
            wvCallBackContext.error("HY_FAILED");
        }
    }

    /**
     * 路由跳转，参数是路由路径和http(s)链接都可以
     */
    public static void routerUrl(String param, WVCallBackContext wvCallBackContext) {
        OpenUrlParam openUrlParam = JSON.parseObject(param, OpenUrlParam.class);

        if (openUrlParam == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }
        if (openUrlParam.url == null) {
            wvCallBackContext.error("HY_PARAM_ERR");
            return;
        }

        String url = openUrlParam.url;
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme) && !url.startsWith("/")) {
            url = "/" + url;
        }

        // The route is built from a Uri, so ARouter takes the path, and any query, from the parsed
        // link.
        ARouter.getInstance().build(Uri.parse(url))
                .navigation(ActivityInfoProvider.getInstance().topActivityOrNull());

        wvCallBackContext.success();
    }



    /**
     * fastjson target for every handler above; only url is read.
     */
    static class OpenUrlParam {
        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
