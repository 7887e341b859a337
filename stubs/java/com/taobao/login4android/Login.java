// Stand-in for the Havana (login4android) login SDK entry (outside SDK, not served). It keeps the
// Havana session of this process and registers the session the sign-in gave on the Taobao gateway
// instance (MTOP_ID_TAOBAO); login(true) opens the Havana login screen
// (com.ali.user.mobile.login.ui.UserLoginActivity), whose sign-in is checked by the backend
// (see HavanaLoginService); logout() ends the Havana session, drops it from that instance and
// announces NOTIFY_LOGOUT.
package com.taobao.login4android;

import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.Collections;

import mtopsdk.mtop.intf.Mtop;

public class Login {
    private static final String TAOBAO_INSTANCE = "MTOP_ID_TAOBAO";
    private static volatile Context context;
    private static volatile String loginToken;
    private static volatile String oneTimeToken;
    private static volatile String userId;
    private static volatile String nick;
    private static volatile String headPicLink;

    public static void init(Context ctx, String ttid, String productVersion, LoginEnvType envType,
                            DefaultTaobaoAppProvider provider) {
        context = ctx == null ? null : ctx.getApplicationContext();
        if (provider != null) {
            if (provider.getContext() == null) {
                provider.setContext(context);
            }
            provider.setTTID(ttid);
            provider.setEnvType(envType == null ? LoginEnvType.ONLINE.getSdkEnvType() : envType.getSdkEnvType());
            DataProviderFactory.setDataProvider(provider);
        }
    }

    /**
     * The running application (the one Login.init was given, in a real process).
     */
    public static Context getApplicationContext() {
        Context running = DataProviderFactory.getApplicationContext();
        return running != null ? running : context;
    }

    /**
     * With UI: opens the login screen. Without UI there is no stored Havana credential to log in
     * silently with, so the site's login filter hears a failure.
     */
    public static void login(boolean showLoginUI) {
        Context ctx = getApplicationContext();
        if (showLoginUI && ctx != null) {
            Intent intent = new Intent(ctx, UserLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            return;
        }
        LoginFilter filter = AliUserLogin.getLoginFilter(DataProviderFactory.getDataProvider().getSite());
        if (filter != null) {
            filter.onLoginFail(-1, "no login ui");
        }
    }

    /**
     * Records the Havana session of a successful sign-in (called by the login screen and the
     * account-binding SDK's trust login).
     */
    public static void onHavanaLoginSuccess(LoginReturnData data, String cnAccountId, String nickName) {
        oneTimeToken = data == null ? null : data.oneTimeToken;
        loginToken = oneTimeToken;
        userId = cnAccountId;
        nick = nickName;
        Mtop.instance(TAOBAO_INSTANCE, null).registerSessionInfo(data == null || data.extMap == null ? null : data.extMap.get("sid"), cnAccountId);
    }

    /**
     * Announces a finished Havana login; filterDone tells observers that the login screen already
     * ran the app's login filter.
     */
    public static void notifyLoginSuccess(boolean filterDone) {
        LoginBroadcastHelper.sendLoginBroadcast(getApplicationContext(), LoginAction.NOTIFY_LOGIN_SUCCESS,
                Collections.singletonMap(LoginBroadcastHelper.EXTRA_FILTER_DONE, String.valueOf(filterDone)));
    }

    public static String getLoginToken() {
        return loginToken;
    }

    public static String getOneTimeToken() {
        return oneTimeToken;
    }

    public static String getSid() {
        return loginToken;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getNick() {
        return nick;
    }

    public static String getHeadPicLink() {
        return headPicLink;
    }

    public static void logout() {
        boolean hadSession = loginToken != null;
        loginToken = null;
        oneTimeToken = null;
        userId = null;
        nick = null;
        headPicLink = null;
        Mtop.instance(TAOBAO_INSTANCE, null).logout();
        if (hadSession) {
            LoginBroadcastHelper.sendLoginBroadcast(getApplicationContext(), LoginAction.NOTIFY_LOGOUT, null);
        }
    }
}
