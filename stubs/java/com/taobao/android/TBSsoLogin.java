// Stand-in for the Havana SDK's SSO login (outside SDK, not served): trades the Taobao app's SSO
// token for a Havana session at the backend (mtop.milavan.cnmember.havana.loginBySsoToken); the
// outcome is announced with the SSO SDK's local broadcasts (com.ali.user.sdk.login.SUCCESS /
// FAIL / NETWORK_ERROR) and, on success, Havana's NOTIFY_LOGIN_SUCCESS.
package com.taobao.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.Login;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class TBSsoLogin {
    public static final String ACTION_SUCCESS = "com.ali.user.sdk.login.SUCCESS";
    public static final String ACTION_FAIL = "com.ali.user.sdk.login.FAIL";
    public static final String ACTION_NETWORK_ERROR = "com.ali.user.sdk.login.NETWORK_ERROR";

    /** Request of the SSO-token login. */
    public static class SsoLoginRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.milavan.cnmember.havana.loginBySsoToken";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = false;
        private String ssoToken;
        private String ttid;
        private String appKey;
    }

    public static void login(final Activity activity, Bundle ssoParams, ISsoRemoteParam remoteParam) {
        SsoLoginRequest request = new SsoLoginRequest();
        request.ssoToken = ssoParams == null ? null : ssoParams.getString(SsoLogin.EXTRA_SSO_TOKEN);
        request.ttid = remoteParam == null ? null : remoteParam.getTtid();
        request.appKey = remoteParam == null ? null : remoteParam.getAppKey();
        MtopBusiness business = MtopBusiness.build(Mtop.instance("INNER", activity.getApplicationContext()), request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int type, MtopResponse response, BaseOutDo outDo, Object context) {
                JSONObject model = null;
                try {
                    model = JSON.parseObject(new String(response.getBytedata(), "UTF-8")).getJSONObject("data").getJSONObject("model");
                } catch (Exception e) {
                    model = null;
                }
                if (model == null) {
                    broadcast(activity, ACTION_FAIL);
                    return;
                }
                LoginReturnData data = new LoginReturnData();
                data.oneTimeToken = model.getString("oneTimeToken");
                Login.onHavanaLoginSuccess(data, model.getString("cnAccountId"), model.getString("nick"));
                broadcast(activity, ACTION_SUCCESS);
                Login.notifyLoginSuccess(false);
            }

            @Override
            public void onError(int type, MtopResponse response, Object context) {
                broadcast(activity, ACTION_FAIL);
            }

            @Override
            public void onSystemError(int type, MtopResponse response, Object context) {
                broadcast(activity, ACTION_NETWORK_ERROR);
            }
        });
        business.startRequest();
    }

    /**
     * Continues a login after the H5 check by opening the login screen.
     */
    public static void loginAfterH5(Activity activity, LoginParam param) {
        Login.login(true);
    }

    private static void broadcast(Activity activity, String action) {
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent(action));
    }
}
