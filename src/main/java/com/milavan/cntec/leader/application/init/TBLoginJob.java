/*
 * Startup job for the login SDK. It turns on the login page's back button, then initializes Login
 * with the app's ttid, version, login environment and a TBLoginProvider. It then initializes
 * LoginStatus, binds the Agoo alias and registers a login broadcast receiver. The receiver calls
 * refresh on login success and on logout, and refresh binds the Agoo alias again, so the binding
 * follows each change in login state.
 */
package com.milavan.cntec.leader.application.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.application.init.impl.TBLoginProvider;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginStatus;

import java.util.HashMap;

public class TBLoginJob implements IInitJob {

    private static final String TAG = "GroupLeader.TBLoginJob";

    @Override
    public void execute(String s) {

        // 设置登录页样式相关
        AliUserLogin.setLoginAppreanceExtions(new LoginApprearanceExtensions() {

            @SuppressWarnings("ConstantConditions")
            @Override
            public boolean needLoginBackButton() {
                return true;
            }

        });

        Login.init(MainApplication.getInstance(), AppInfo.INSTANCE.getTtid(), AppInfo.INSTANCE.getAppVersion(), AppInfo.INSTANCE.getEnv().getLoginEnv(), new TBLoginProvider());
        LoginStatus.init(MainApplication.getInstance());
        // Bound once Login and LoginStatus are initialized; refresh redoes it on each later login
        // or logout broadcast.
        AgooInitJob.bindAgooAlias();
        registerLoginReceiver();
    }

    public static void refresh() {
        AgooInitJob.bindAgooAlias();
    }

    public void registerLoginReceiver() {
        // Each call registers a new receiver instance, so running execute twice would deliver each
        // broadcast to two receivers.
        LoginBroadCastReceiver receiver = new LoginBroadCastReceiver();
        LoginBroadcastHelper.registerLoginReceiver(MainApplication.getInstance(), receiver);
    }

    private static class LoginBroadCastReceiver extends BroadcastReceiver {

        private static final String TAG = "LoginBroadCastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            HashMap<String, String> receviceData = new HashMap<String, String>();

            // The action string must be the exact name of a LoginAction constant, because valueOf
            // throws for any other string.
            LoginAction action = LoginAction.valueOf(intent.getAction());
            switch (action) {
                case NOTIFY_LOGIN_SUCCESS:
                    refresh();
                    break;
                case NOTIFY_LOGOUT:
                    refresh();
                    break;
                // All other login actions are ignored.
                default:
                    break;
            }
        }
    }

}
