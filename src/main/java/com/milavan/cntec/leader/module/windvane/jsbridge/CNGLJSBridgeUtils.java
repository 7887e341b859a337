/*
 * Lets native code call a named JavaScript bridge object and method on one web view, and sends the
 * outcome back through a WVCallBackContext. The constructor binds a plugin entry manager to the
 * web view, and callMethod later uses that manager to find the plugin. callMethod checks the
 * names, packs them with the JSON params into a call context, and passes it to the WindVane bridge
 * singleton. The nested adapter turns each JSON string reply into a WVResult and forwards it to
 * success or error.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginEntryManager;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.cntec.leader.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CNGLJSBridgeUtils {

    private WVPluginEntryManager mEntryManager;
    private final IWVWebView mWebView;


    public CNGLJSBridgeUtils(Context context, IWVWebView webView) {
        this.mWebView = webView;
        // The manager is created against the same web view kept in mWebView, so plugin lookup and
        // the call context below refer to one view.
        if (mEntryManager == null) {
            mEntryManager = new WVPluginEntryManager(context, mWebView);
        }
    }

    public void callMethod(String objectName, String methodName, String paramJson, WVCallBackContext callback) {
        // An empty object or method name fails the caller with a bare error and never reaches the
        // bridge.
        if (StringUtils.isEmpty(objectName) || StringUtils.isEmpty(methodName)) {
            callback.error();
            return;
        }

        WVCallMethodContext context = new WVCallMethodContext();
        context.webview = mWebView;
        context.objectName = objectName;
        context.methodName = methodName;
        context.params = paramJson;

        // Two separate adapters wrap the same caller context, one for the success path and one for
        // the failure path.
        WVJsBridge.getInstance().exCallMethod(mEntryManager, context, new CNGLWindVaneCallBack(callback), new CNGLWindVaneCallBack(callback));
    }


    public static class CNGLWindVaneCallBack implements IJsApiSucceedCallBack, IJsApiFailedCallBack {
        private final WVCallBackContext callback;

        public CNGLWindVaneCallBack(WVCallBackContext callback) {
            this.callback = callback;
        }

        @Override
        public void succeed(String data) {
            WVResult result = new WVResult();
            JSONObject jsonObject = null;
            // If the reply is not valid JSON, the exception is only printed and success still
            // fires, with an empty WVResult.
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                result.setData(jsonObject);
            }
            callback.success(result);
        }

        @Override
        public void fail(String data) {
            WVResult result = new WVResult();
            JSONObject jsonObject = null;
            // Same parsing rule as succeed: unparseable failure data still produces an error call,
            // just without data.
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                result.setData(jsonObject);
            }
            callback.error(result);
        }
    }
}
