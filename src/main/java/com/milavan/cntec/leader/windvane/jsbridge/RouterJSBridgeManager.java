/*
 * Provides static handlers for two JS bridge calls, each taking a JSON string with a url field.
 * openUrl shows the URL inside WebActivity, with the title and back button forced visible.
 * openOuterUrl gives it to an external app that resolves ACTION_VIEW. Both report HY_PARAM_ERR
 * when the JSON yields no object or no url, and openOuterUrl reports HY_FAILED when it cannot
 * launch.
 */
package com.milavan.cntec.leader.windvane.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;
import com.milavan.cntec.leader.windvane.WebActivity;

public class RouterJSBridgeManager {

    public static void openUrl(String params, WVCallBackContext callBackContext) {
        // fastjson returns null for empty input. Input such as {} gives an object whose url is
        // null, which is rejected just below.
        OpenUrlParam openUrlParam  =  JSON.parseObject(params, OpenUrlParam.class);
        if (openUrlParam == null) {
            callBackContext.error("HY_PARAM_ERR");
        } else {
            if (openUrlParam.url == null){
                callBackContext.error("HY_PARAM_ERR");
                return;
            }
            // This is launched from the application context with back set to true, so the title
            // bar shows.
            WebActivity.goUrlWithContext(openUrlParam.url, DataProviderFactory.getApplicationContext(), true);
            callBackContext.success();
        }
    }

    public static void openOuterUrl(String params, WVCallBackContext callBackContext) {
        OpenUrlParam openUrlParam  =  JSON.parseObject(params, OpenUrlParam.class);
        if (openUrlParam == null) {
            callBackContext.error("HY_PARAM_ERR");
        } else {
            if (openUrlParam.url == null){
                callBackContext.error("HY_PARAM_ERR");
                return;
            }
            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrlParam.url));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A foreground activity is needed to start the external app. Without one the call
            // fails with HY_FAILED and no intent is sent.
            Activity activity = ActivityInfoProvider.getInstance().topActivityOrNull();
            if (activity == null){
                callBackContext.error("HY_FAILED");
                return;
            }
            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT. A null
            // result means nothing can open the URL, so HY_FAILED is returned without trying.
            ResolveInfo resolveInfo = MainApplication.getInstance().getPackageManager().resolveActivity(it, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null){
                try {
                    activity.startActivity(it);
                } catch (ActivityNotFoundException e) {
                    callBackContext.error("HY_FAILED");
                    return;
                }
                callBackContext.success();
            }else{
                callBackContext.error("HY_FAILED");
            }
        }
    }

    /**
     * fastjson fills this from the url key of the bridge parameters.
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
