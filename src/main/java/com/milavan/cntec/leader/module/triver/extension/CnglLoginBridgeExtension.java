package com.milavan.cntec.leader.module.triver.extension;

import android.content.pm.PackageManager;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.utils.StringUtils;

/**
 * Mini-app JS APIs of the app account ("mmc" scope, see AriverManifest): login, logout and
 * isInstall.
 */
public class CnglLoginBridgeExtension implements BridgeExtension {

    /**
     * Opens the app's login; the page learns the outcome from its next calls.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void login(@BindingCallback BridgeCallback callback) {
        CNGLLoginManager.getInstance().login();
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    /**
     * Logs the account out and returns to the entry screen, as the app's own logout does.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void logout(@BindingCallback BridgeCallback callback) {
        CNGLLoginManager.getInstance().logoutAndReset();
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
    }

    /**
     * Answers {isInstall} for the package named by "packageName"; a blank name is an error.
     */
    @ActionFilter
    public void isInstall(@BindingParam({"packageName", "package"}) String packageName,
                          @BindingApiContext ApiContext apiContext,
                          @BindingCallback BridgeCallback callback) {
        if (StringUtils.isBlank(packageName)) {
            callback.sendBridgeResponse(BridgeResponse.newError(2, "packageName is empty"));
            return;
        }
        JSONObject result = new JSONObject();
        boolean installed;
        try {
            MainApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        result.put("isInstall", installed);
        callback.sendJSONResponse(result);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
