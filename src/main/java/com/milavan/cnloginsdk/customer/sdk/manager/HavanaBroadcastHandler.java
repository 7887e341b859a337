/*
 * Listens for login broadcasts from the Havana login library and turns each one into this SDK's
 * own state changes and broadcasts. The singleton is created when the class loads, and its
 * constructor registers the receiver. So CnmcConfig must already hold a config with an app
 * provider and context before the class is first used. Each broadcast is logged with its extras
 * and then dispatched by action: a cancel resets LoginManager's in-progress flag and rebroadcasts,
 * logout and password change go to LogoutManager, and user-login and mobile-change events are
 * forwarded as SDK broadcasts.
 */
package com.milavan.cnloginsdk.customer.sdk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HavanaBroadcastHandler {
    private static final String LOGIN_TYPE = "loginType";

    private static final String AUTO_LOGIN = "autoLogin";

    private static HavanaBroadcastHandler broadcastHandler = new HavanaBroadcastHandler();

    public static HavanaBroadcastHandler getInstance() {
        return broadcastHandler;
    }

    HavanaBroadcastHandler() {
        // Registered on the application context, so the receiver is not bound to any single
        // Activity's lifetime.
        LoginBroadcastHelper.registerLoginReceiver(CnmcConfig.getConfigInfo().getAppProvider().getContext().getApplicationContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(context, intent);
            }
        });
    }

    private void handleBroadcast(Context context, Intent intent){
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Precondition: the intent action string equals the name of a LoginAction constant;
        // valueOf maps it to the enum used by the switch.
        LoginAction loginAction = LoginAction.valueOf(action);
        Bundle bundle = intent.getExtras();
        Log.i("cnm_login", "broadcast|login|Action:"+action+"|bundle:" + JSON.toJSONString(getBundleInfo(bundle)));
        TLog.loge("cnm_module", "cnm_login", "broadcast|login|Action:"+action+"|bundle:" + JSON.toJSONString(getBundleInfo(bundle)));
        switch (loginAction){
            case NOTIFY_LOGIN_CANCEL:
                // Clears the in-progress flag, so a later LoginManager.login() is not dropped as
                // "already logging in".
                LoginManager.getInstance().resetIsLogin();
                SendBroadcastHelper.getInstance().sendLoginCancelBroadcast();
                break;
            case NOTIFY_LOGOUT:
                // Uses the variant that does not log Havana out again, since this broadcast itself
                // reports a Havana logout.
                LogoutManager.logoutWithNoLogoutHavana(null);
                break;
            case NOTIFY_USER_LOGIN:
                SendBroadcastHelper.getInstance().sendOpenLoginPageBroadcast();
                break;
            case NOTIFY_CHANGE_MOBILE_SUCCESS:
                SendBroadcastHelper.getInstance().sendModifyMobileSuccessBroadcast();
                break;
            case NOTIFY_CHANGE_PASSWORD_SUCCESS:
                // A password change runs the full LogoutManager.logout with the receiving context.
                LogoutManager.logout(context);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the bundle's non-null extras into a map used only for JSON logging; a null bundle
     * gives an empty map, printed as {}.
     */
    private Map getBundleInfo(Bundle bundle) {
        Map map = new HashMap();
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object values = bundle.get(key);
                if (values != null) {
                    map.put(key, bundle.get(key));
                }
            }
        }
        return map;
    }
}
