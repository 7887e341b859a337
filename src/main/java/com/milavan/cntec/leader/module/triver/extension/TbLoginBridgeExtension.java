/*
 * Two bridge actions on the UI thread that read and change the Taobao login state through the
 * static Login class. tbLogin answers with a JSON object, and tbLogout answers with a plain
 * success.
 */
package com.milavan.cntec.leader.module.triver.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.utils.StringUtils;
import com.taobao.login4android.Login;

/**
 * Mini-app JS APIs of the Taobao account: tbLogin and tbLogout.
 */
public class TbLoginBridgeExtension implements BridgeExtension {

    /**
     * With a Taobao session the page gets {isLogin:true, userId, nick}; otherwise the Taobao login
     * is opened and the page gets {isLogin:false}.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void tbLogin(@BindingCallback BridgeCallback callback) {
        JSONObject result = new JSONObject();
        // A null or empty session id counts as logged out.
        if (StringUtils.isEmpty(Login.getSid())) {
            // The reply is sent right after this call without waiting for the user, so the page
            // gets isLogin:false and has to ask again later.
            Login.login(true);
            result.put("isLogin", false);
        } else {
            result.put("isLogin", true);
            result.put("userId", Login.getUserId());
            result.put("nick", Login.getNick());
        }
        callback.sendJSONResponse(result);
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void tbLogout(@BindingCallback BridgeCallback callback) {
        // Success is reported as soon as logout is called, without waiting for any result.
        Login.logout();
        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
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
