/*
 * Handles authorization actions that web pages call through the JS bridge: listing authorized
 * apps, reading and updating the authorization status of each scope, and revoking authorization.
 * execute checks the callback, action and web view, parses the JSON payload, then dispatches on
 * the action name. For handled actions the reply goes back through the WVCallBackContext, often
 * from a network executor thread. deauthorizeAll sends one remote batch-cancel request and, for
 * top-type revocations, uses the clear helpers to remove the locally stored token, scope,
 * scene-code and failure entries.
 */
package com.alibaba.triver.inside.impl.jswindwane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.mtop.IMtopProxy;
import com.alibaba.ariver.app.api.mtop.SendMtopParams;
import com.alibaba.ariver.app.api.mtop.SendMtopResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.permission.extension.auth.TRVInnerAuthHelper;
import com.alibaba.ariver.permission.extension.auth.TRVOpenAuthHelper;
import com.alibaba.ariver.permission.util.AppAuthUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.support.ui.auth.newsetting.AuthStatusGetter;
import com.alibaba.triver.support.ui.auth.newsetting.model.ScopeSettingEntity;
import com.alibaba.triver.support.ui.auth.settings.StatusUpdaterNew;

import java.util.List;
import java.util.Set;

public class TriverAuthJsPlugin extends WVApiPlugin {

    private static final String TAG = "TriverAuthJsPlugin";
    /**
     * Values of the payload's type field; they decide which local records deauthorizeAll clears.
     */
    private static final String TYPE_TOP = "top";
    private static final String TYPE_PLATFORM = "platform";

    @Override
    public boolean execute(String action, final String data, final WVCallBackContext callback) {
        // Without a callback no reply can be sent, so the call is refused.
        if (callback == null) {
            RVLogger.e(TAG, "execute: wvCallBackContext is null");
            return false;
        }
        if (TextUtils.isEmpty(action)) {
            callback.error("invalid action");
            RVLogger.e(TAG, "execute: action is null");
            return false;
        }
        if (callback.getWebview() == null) {
            callback.error("system error");
            RVLogger.e(TAG, "execute: wvCallBackContext.getWebview() is null");
            return false;
        }
        JSONObject param;
        // Malformed or null data falls back to an empty object, so appKey, appId and scopes read
        // as null instead of causing a failure.
        try {
            param = JSONObject.parseObject(data);
        } catch (Throwable e) {
            param = new JSONObject();
        }
        if (param == null) {
            param = new JSONObject();
        }
        final String appKey = param.getString("appKey");
        final String appId = param.getString("appId");
        final String scopeList = param.getString("scopes");
        switch (action) {
            case "getAuthorizeAssociatedApps":
                // Answered at once on the calling thread, with all authorized apps under appInfos.
                final JSONArray apps = AppAuthUtils.getAllAuthApp();
                WVResult result = new WVResult("HY_SUCCESS");
                result.addData("appInfos", apps);
                callback.success(result.toJsonString());
                return true;
            case "deauthorizeAll":
                deauthorizeAll(appId, appKey, param, callback);
                return true;
            case "getAuthAll":
                // Both keys are needed to look up the status; a missing one is reported to the
                // page, but the call still counts as handled.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
                    sendError(callback);
                    return true;
                }
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the caller's thread. The status list is serialized, parsed back
                        // into an array, and sent under data as a JSON string, so the page
                        // receives a string rather than an array.
                        final String result = JSON.toJSONString(AuthStatusGetter.getAuthStatus(appKey, appId, "client-vision", null));
                        JSONArray array = JSONArray.parseArray(result);
                        WVResult wvResult = new WVResult();
                        wvResult.setSuccess();
                        wvResult.addData("data", array.toJSONString());
                        callback.success(wvResult);
                    }
                });
                return true;
            case "updateAuthStatus":
                // scopes must be a JSON array string of ScopeSettingEntity items; if it is empty,
                // the page gets an error with no payload.
                if (TextUtils.isEmpty(scopeList)) {
                    callback.error();
                    return true;
                }
                List<ScopeSettingEntity> scopeSettingEntities = JSONArray.parseArray(scopeList, ScopeSettingEntity.class);
                AuthStatusGetter.updateSubscribe(appKey, appId, scopeSettingEntities, "miniapp-vision", null, new StatusUpdaterNew.Callback() {
                    @Override
                    public void onResult(boolean success, String errMsg) {
                        // On failure, the updater's message is passed to the page under message.
                        if (!success) {
                            WVResult errorResult = new WVResult();
                            errorResult.addData("message", errMsg);
                            callback.error(errorResult);
                            return;
                        }
                        WVResult wvResult = new WVResult();
                        wvResult.setSuccess();
                        wvResult.addData("data", "success");
                        callback.success(wvResult);
                    }
                });
                return true;
            default:
                // Unknown actions return false without using the callback.
                return false;
        }
    }

    private void deauthorizeAll(final String appId, final String appKey, final JSONObject param, final WVCallBackContext callback) {
        SendMtopParams sendMtopParams = new SendMtopParams(appId, null);
        sendMtopParams.api = "mtop.taobao.openlink.miniapp.auth.batch.cancel";
        sendMtopParams.needLogin = false;
        sendMtopParams.v = "1.0";
        // The whole incoming payload, including appKey, appId and type, becomes the single element
        // of scopesAuth and is sent as a JSON string.
        JSONArray scopesAuthListArray = new JSONArray();
        scopesAuthListArray.add(param);
        sendMtopParams.addData("scopesAuth", scopesAuthListArray.toJSONString());
        final String type = param.getString("type");
        // Platform-type scene-code scopes are cleared before the request is sent, so they are
        // removed even if the request fails.
        if (TYPE_PLATFORM.equals(type)) {
            clearSceneCodeScope(appId);
        }
        RVProxy.get(IMtopProxy.class).requestInnerAsync(sendMtopParams, new IMtopProxy.Callback() {
            @Override
            public void onResult(SendMtopResponse response) {
                if (response != null && response.success) {
                    // The response body, decoded with the platform default charset, is returned to
                    // the page under data.
                    String error = new String(response.data);
                    // Only top-type revocations clear local records: the auth-app entry right
                    // away, storage cleanup on a network thread, and the scene-code scope by app
                    // id on the callback thread, which is the same helper that clearSceneCodeAppId
                    // also calls.
                    if (TYPE_TOP.equals(type)) {
                        AppAuthUtils.clearAuthApp(appId);
                        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new Runnable() {
                            @Override
                            public void run() {
                                clearTopScope(appKey, appId);
                                clearSceneCodeAppId(appId);
                                clearFailureScopeList(appId);
                            }
                        });
                        TRVInnerAuthHelper.clearSceneCodeScopeWithAppId(appId);
                    }
                    WVResult wvResult = new WVResult();
                    wvResult.addData("data", error);
                    callback.success(wvResult);
                } else {
                    WVResult result = new WVResult();
                    // A null response produces an error whose message is null.
                    result.addData("message", response != null ? response.errorMsg : null);
                    callback.error(result);
                }
            }
        });
    }

    /**
     * Used by getAuthAll when appKey or appId is empty.
     */
    public void sendError(WVCallBackContext callbackContext) {
        WVResult result = new WVResult();
        result.addData("message", "empty appKey or empty appId");
        callbackContext.error(result);
    }

    public void clearTopScope(String appKey, String appId) {
        KVStorageProxy kvStorageProxy = RVProxy.get(KVStorageProxy.class);
        // Nothing is cleared when no key-value storage is registered.
        if (kvStorageProxy == null) {
            return;
        }
        // Every entry removed here lives in the storage group named by appKey; the token key is
        // built from appKey followed by "token".
        String top_key = AuthStatusGetter.buildPermissionKey(appKey, appKey + "token");
        if (!TextUtils.isEmpty(top_key)) {
            RVProxy.get(KVStorageProxy.class).remove(appKey, AuthStatusGetter.buildPermissionKey(appKey, appKey + "token"));
        }
        // For each scope the remote config lists, both the local permission key and the scope key
        // are removed; for example, a scope "x" gives the key built from appKey and "xscope".
        Set<String> scopes = AuthStatusGetter.getRemoteScopeConfigs(appKey, appId);
        if (scopes.size() > 0) {
            for (String scope : scopes) {
                String key = AuthStatusGetter.buildLocalPermissionKey(appKey, appId, scope);
                String key_scope = AuthStatusGetter.buildPermissionKey(appKey, scope + "scope");
                if (!TextUtils.isEmpty(key)) {
                    RVProxy.get(KVStorageProxy.class).remove(appKey, AuthStatusGetter.buildLocalPermissionKey(appKey, appId, scope));
                }
                if (!TextUtils.isEmpty(key_scope)) {
                    RVProxy.get(KVStorageProxy.class).remove(appKey, AuthStatusGetter.buildPermissionKey(appKey, scope + "scope"));
                }
            }
        }
    }

    public void clearSceneCodeScope(String appId) {
        TRVOpenAuthHelper.clearSceneCodeScope(appId);
    }

    public void clearSceneCodeAppId(String appId) {
        TRVInnerAuthHelper.clearSceneCodeScopeWithAppId(appId);
    }

    public void clearFailureScopeList(String appId) {
        // The key joins the prefix, the app id and the current user id; for example, appId "123"
        // and user "u1" give key_auth_failure123u1, which is removed from the group named by
        // appId.
        String key = "key_auth_failure" + appId + RVProxy.get(RVAccountService.class).getUserId(null);
        RVProxy.get(KVStorageProxy.class).remove(appId, key);
    }
}
