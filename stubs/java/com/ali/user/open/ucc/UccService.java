// Stand-in for the account-binding (UCC) SDK's service (outside SDK, not served). Binding, OAuth
// and trust login run on the other platform's pages (Taobao/Alipay), which cannot be had here:
// each flow first asks the app's UccDataProvider for the user token (as the real SDK does), then
// waits for the platform. A started flow is kept as pending; the platform's answer is handed on
// with deliverSuccess/deliverFailure. Without a user token the flow fails at once.
package com.ali.user.open.ucc;

import android.app.Activity;

import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.open.core.callback.MemberCallback;
import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UccService {
    /** A flow started by the app and waiting for the platform. */
    public static class PendingFlow {
        public final String kind;
        public final String site;
        public final Map<String, String> params;
        public final UccCallback callback;
        public String userToken;

        PendingFlow(String kind, String site, Map<String, String> params, UccCallback callback) {
            this.kind = kind;
            this.site = site;
            this.params = params;
            this.callback = callback;
        }
    }

    private volatile UccDataProvider dataProvider;
    private final List<PendingFlow> pending = new ArrayList<>();

    public void setUccDataProvider(UccDataProvider provider) {
        this.dataProvider = provider;
    }

    public void bind(Activity activity, String site, Map<String, String> params, UccCallback callback) {
        start("bind", site, params, callback);
    }

    public void uccOAuthLogin(Activity activity, String site, Map<String, String> params, UccCallback callback) {
        start("oauth", site, params, callback);
    }

    /**
     * Login with the other platform's account; H5 only when params has h5Only=1. No user token
     * is needed: the user is not logged in yet.
     */
    public void trustLogin(Activity activity, String site, Map<String, String> params, UccCallback callback) {
        synchronized (pending) {
            pending.add(new PendingFlow("trustLogin", site, params, callback));
        }
    }

    private void start(String kind, final String site, Map<String, String> params, final UccCallback callback) {
        final PendingFlow flow = new PendingFlow(kind, site, params, callback);
        if (dataProvider == null) {
            callback.onFail(site, 1001, "no user token provider");
            return;
        }
        dataProvider.getUserToken(site, new MemberCallback<String>() {
            @Override
            public void onSuccess(String userToken) {
                flow.userToken = userToken;
                synchronized (pending) {
                    pending.add(flow);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onFail(site, code, message);
            }
        });
    }

    public List<PendingFlow> getPendingFlows() {
        synchronized (pending) {
            return new ArrayList<>(pending);
        }
    }

    /**
     * The platform finished a flow. A trust login's result carries the Havana one-time token the
     * member server issued for the platform's account ("oneTimeToken", "cnAccountId", "nick"): the
     * Havana session is recorded and its login announced (its login filter has not run).
     */
    public void deliverSuccess(PendingFlow flow, Map<String, Object> result) {
        synchronized (pending) {
            pending.remove(flow);
        }
        if ("trustLogin".equals(flow.kind) && result != null && result.get("oneTimeToken") != null) {
            LoginReturnData data = new LoginReturnData();
            data.oneTimeToken = String.valueOf(result.get("oneTimeToken"));
            Login.onHavanaLoginSuccess(data, String.valueOf(result.get("cnAccountId")), (String) result.get("nick"));
            Login.notifyLoginSuccess(false);
        }
        flow.callback.onSuccess(flow.site, result);
    }

    public void deliverFailure(PendingFlow flow, int code, String message) {
        synchronized (pending) {
            pending.remove(flow);
        }
        flow.callback.onFail(flow.site, code, message);
    }
}
