/*
 * Stand-in for the mini-app authorisation server (area triver), registered on the backend stand-in.
 * The user's scope settings per app are the ones the SDK stand-in AuthStatusGetter keeps (what a
 * page's getAuthAll reads and updateAuthStatus writes); this server's state is that store.
 * mtop.taobao.openlink.miniapp.auth.batch.cancel takes "scopesAuth", a JSON array of
 * {appKey, appId, ...}, turns off every scope of each app and answers [{appId, scopes}], the
 * scopes turned off.
 */
package com.milavan.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.support.ui.auth.newsetting.AuthStatusGetter;
import com.alibaba.triver.support.ui.auth.newsetting.model.ScopeSettingEntity;

import java.util.ArrayList;
import java.util.List;

public final class TriverApis {

    public static final String AUTH_BATCH_CANCEL = "mtop.taobao.openlink.miniapp.auth.batch.cancel";

    private TriverApis() {
    }

    public static void register() {
        BackendStandIn.register(AUTH_BATCH_CANCEL, call -> {
            JSONArray answer = new JSONArray();
            JSONArray apps = JSON.parseArray(call.require("scopesAuth"));
            for (int i = 0; i < apps.size(); i++) {
                String appKey = apps.getJSONObject(i).getString("appKey");
                String appId = apps.getJSONObject(i).getString("appId");
                List<ScopeSettingEntity> off = new ArrayList<>();
                JSONArray scopes = new JSONArray();
                for (ScopeSettingEntity setting : AuthStatusGetter.getAuthStatus(appKey, appId, "server", null)) {
                    ScopeSettingEntity entity = new ScopeSettingEntity();
                    entity.scope = setting.scope;
                    entity.name = setting.name;
                    off.add(entity);
                    scopes.add(setting.scope);
                }
                AuthStatusGetter.updateSubscribe(appKey, appId, off, "server", null, null);
                JSONObject cancelled = new JSONObject(true);
                cancelled.put("appId", appId);
                cancelled.put("scopes", scopes);
                answer.add(cancelled);
            }
            return BackendStandIn.model(answer);
        });
    }
}
