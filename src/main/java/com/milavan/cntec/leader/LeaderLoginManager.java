/*
 * Wraps the login SDK behind one eagerly created singleton. Callers start account or
 * single-sign-on login, log out, or force a cookie refresh. init registers a broadcast receiver
 * that turns login-state broadcasts into LeaderEvent posts on the default EventBus. Login results
 * reach screens only through those events, so they are posted only after init has run.
 * logoutAndReset also clears the tracked activities and returns to the entry screen.
 */
package com.milavan.cntec.leader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.milavan.cntec.leader.activities.EntryActivity;
import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;
import com.milavan.cntec.leader.mw.eventbus.LeaderEvent;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.constants.LoginStatus;

import org.greenrobot.eventbus.EventBus;

public class LeaderLoginManager {

    private static final String TAG = "LeaderLoginManager";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static LeaderLoginManager instance = new LeaderLoginManager();

    private LeaderLoginManager() {
    }

    public static LeaderLoginManager getInstance() {
        return instance;
    }

    public void init() {
        registerLoginCallback();
    }

    public void loginWithAccount(boolean showLoginUI) {
        Login.login(showLoginUI);
    }

    /**
     * Checks support against the application context, so no activity is needed.
     */
    public boolean isSupportSSO() {
        return SsoLogin.isSupportTBSsoV2(MainApplication.getInstance());
    }


    public static void refreshCookiesForce() {
        // Backdates the stored last-refresh time by 1,900,000 ms (about 31.7 minutes), then logs
        // out and asks for a cookie refresh.
        LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1900000L);
        Login.logout();
        Login.refreshCookies();
    }

    /**
     * Device and app identifiers handed to the single-sign-on launch. Most getters read the login
     * SDK's data provider each time they are called, so they pick up the current values.
     */
    private ISsoRemoteParam param = new ISsoRemoteParam() {
        @Override
        public String getTtid() {
            return DataProviderFactory.getDataProvider().getTTID();
        }

        @Override
        public String getImei() {
            return DataProviderFactory.getDataProvider().getImei();

        }

        @Override
        public String getImsi() {
            return DataProviderFactory.getDataProvider().getImsi();
        }

        @Override
        public String getServerTime() {
            return "null";
        }

        @Override
        public String getDeviceId() {
            return DataProviderFactory.getDataProvider().getDeviceId();

        }

        @Override
        public String getAppKey() {
            return DataProviderFactory.getDataProvider().getAppkey();

        }

        @Override
        public String getApdid() {
            return null;
        }

        @Override
        public String getUmidToken() {
            return AppInfo.getInstance().getUmidToken();
        }

        @Override
        public String getAtlas() {
            // Returns "daily" only when the data provider reports the DEV environment type, and an
            // empty string otherwise.
            return DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType() ?
                "daily" : "";
        }
    };

    public void loginWithSSO(Activity ctx) {
        SsoLogin.launchTao(ctx, param);
    }

    public void logout() {
        Login.logout();
    }

    /**
     * Steps run in order: the session ends first, then the activities tracked by
     * ActivityInfoProvider are popped, then the entry screen is started from the application
     * context.
     */
    public void logoutAndReset() {
        LeaderLoginManager.getInstance().logout();
        ActivityInfoProvider.getInstance().popAll();
        EntryActivity.startEntry(MainApplication.getInstance());
    }

    /**
     * 注册登录状态刷新回调
     */
    private void registerLoginCallback() {
        LoginBroadcastHelper
            .registerLoginReceiver(MainApplication.getInstance(), new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each broadcast action is mapped to a LoginAction constant. The four handled
                    // outcomes become LeaderEvent posts named login_success, login_cancel,
                    // login_failure and logout; any other action is only logged.
                    if (intent != null) {
                        String action = intent.getAction();
                        LoginAction loginAction = LoginAction.valueOf(action);
                        if (loginAction != null) {
                            LeaderLog.i(TAG, "login state changed:" + loginAction.name());
                        }
                        if (loginAction != null) {
                            switch (loginAction) {
                                case NOTIFY_LOGIN_SUCCESS:
                                    EventBus.getDefault()
                                        .post(new LeaderEvent("login_success"));
                                    break;
                                case NOTIFY_LOGIN_CANCEL:
                                    EventBus.getDefault()
                                        .post(new LeaderEvent("login_cancel"));
                                    break;
                                case NOTIFY_LOGIN_FAILED:
                                    EventBus.getDefault()
                                        .post(new LeaderEvent("login_failure"));
                                    break;
                                case NOTIFY_LOGOUT:
                                    EventBus.getDefault()
                                        .post(new LeaderEvent("logout"));
                                    break;
                            }
                        }
                    }
                }
            });
    }

}
