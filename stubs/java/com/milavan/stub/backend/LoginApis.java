/*
 * Stand-in for the member server's SSO sign-in (area login), registered on the backend stand-in:
 * mtop.milavan.cnmember.havana.loginBySsoToken trades an SSO token that the Taobao app issued
 * (kept in state "ssoTokens": token -> cnAccountId, put there by whoever plays the Taobao app)
 * for a Havana one-time token, answered like the SMS / password sign-in
 * ({oneTimeToken, cnAccountId, nick, mobile}). A token is usable once.
 */
package com.milavan.stub.backend;

import com.alibaba.fastjson.JSONObject;
import com.milavan.stub.backend.BackendStandIn.ApiError;

import java.util.UUID;

public final class LoginApis {

    public static final String LOGIN_BY_SSO_TOKEN = "mtop.milavan.cnmember.havana.loginBySsoToken";

    private LoginApis() {
    }

    public static void register() {
        BackendStandIn.register(LOGIN_BY_SSO_TOKEN, call -> {
            Object accountId = BackendStandIn.state("ssoTokens").remove(call.require("ssoToken"));
            JSONObject user = accountId == null ? null : BackendStandIn.findUser("cnAccountId", String.valueOf(accountId));
            if (user == null) {
                throw new ApiError("SSO_TOKEN_INVALID", "授权已失效，请重试");
            }
            String token = "ott-" + UUID.randomUUID().toString().replace("-", "");
            BackendStandIn.state("oneTimeTokens").put(token, user.getLongValue("cnAccountId"));
            JSONObject model = new JSONObject(true);
            model.put("oneTimeToken", token);
            model.put("cnAccountId", user.getLong("cnAccountId"));
            model.put("nick", user.getString("nickName"));
            model.put("mobile", user.getString("mobile"));
            return BackendStandIn.model(model);
        });
    }
}
