/*
 * Configures the login SDK and turns its login broadcasts into app-wide EventBus events. The
 * constructor runs each step in order: base config with environment, tenant and app provider;
 * custom login screens; the broadcast receiver; the auth SDK; Alipay info; then real-person
 * verification and its WindVane plugin. getInstance creates one shared instance lazily, but the
 * constructor is public, so each direct construction repeats the whole setup and registers another
 * receiver. Listeners react to the event names leader_login_success, leader_login_failure,
 * leader_login_cancel and leader_logout.
 */
package com.milavan.cntec.leader.module.cnlogin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.security.realidentity.RPVerify;
import com.alibaba.security.realidentity.jsbridge.RP;
import com.milavan.cnloginsdk.broadcast.CnmBroadcastHelper;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAliSDKInitInfo;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAlipayInitInfo;
import com.milavan.cnloginsdk.customer.sdk.config.CnmAuthConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.cnlogin.ui.LoginAccountPwdFragment;
import com.milavan.cntec.leader.module.cnlogin.ui.LoginMobileCodeFragment;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * . CNLoginSDK配置中心
 */

public class CNGLLoginCenter {
    private static final String TAG = "CNGLLoginCenter";
    /**
     * volatile makes the fully constructed instance visible to other threads once the
     * double-checked lock in getInstance assigns it.
     */
    private static volatile CNGLLoginCenter instance = null;
    private static final String BIND_YIZHAN_TAOBAO_SITE = "taobao#yizhanCustom";
    /**
     * The static block fills this map once with scene=yizhanCustom, before any instance exists.
     */
    private static final Map<String, String> BIND_YIZHAN_TAOBAO_PARAM = new HashMap<>();

    static {
        BIND_YIZHAN_TAOBAO_PARAM.put("scene", "yizhanCustom");
    }

    /**
     * The outer null test skips the lock on later calls, and the inner test stops two racing
     * threads from both constructing.
     */
    public static CNGLLoginCenter getInstance() {
        if (instance == null) {
            synchronized (CNGLLoginCenter.class) {
                if (instance == null) {
                    instance = new CNGLLoginCenter();
                }
            }
        }
        return instance;
    }

    public CNGLLoginCenter() {
        // The environment is read once here and passed on to the auth SDK, so both use the same
        // setting.
        CnmcEnvEnum cnmcEnvEnum = AppInfo.INSTANCE.getEnv().getCnmcEnv();
        CnmcConfigInfo cnmcConfigInfo = new CnmcConfigInfo();
        cnmcConfigInfo.setContext(AppInfo.INSTANCE.application());
        cnmcConfigInfo.setEnvEnum(cnmcEnvEnum);
        cnmcConfigInfo.setTtid(AppInfo.INSTANCE.getTtid());
        cnmcConfigInfo.setProductVersion(AppInfo.INSTANCE.getAppName());
        CnmcGroupLeaderAppProvider appProvider = new CnmcGroupLeaderAppProvider(CnmTenantEnum.MILAVAN_B.getTenantId());
        appProvider.setContext(AppInfo.INSTANCE.application());
        appProvider.setSite(CnmTenantEnum.MILAVAN_B.getTenantId());
        appProvider.setAppkey(AppInfo.INSTANCE.getAppKey());
        cnmcConfigInfo.setAppProvider(appProvider);
        cnmcConfigInfo.setTenant(CnmTenantEnum.MILAVAN_B);
        cnmcConfigInfo.setCnMtopInstantId(CnmTenantEnum.MILAVAN_B.getTenantName());
        cnmcConfigInfo.setCustomSite(BIND_YIZHAN_TAOBAO_SITE);
        CnmcConfig.init(cnmcConfigInfo);

        LoginApprearanceExtensions loginApprearanceExtensions = new LoginApprearanceExtensions();
        loginApprearanceExtensions.setFullyCustomizeLoginFragment(LoginAccountPwdFragment.class);
        loginApprearanceExtensions.setFullyCustomizeMobileLoginFragment(LoginMobileCodeFragment.class);
        // Login uses the app's own account-password and mobile-code fragments, with registration
        // turned off.
        loginApprearanceExtensions.setNeedRegister(false);
        CnmcConfig.configLoginApprearanceExtensions(loginApprearanceExtensions);

        // 登录成功广播在 1 秒内只转发一次
        final Boolean[] skipSuccessMessage = {false};
        CnmBroadcastHelper.registerLoginReceiver(AppInfo.INSTANCE.application(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CnmNotificationEnum cnmNotificationEnum = CnmNotificationEnum.getByName(intent.getAction());
                // Enum values with no case here leave the switch without posting anything.
                switch (cnmNotificationEnum) {
                    case CNM_NOTIFY_LOGIN_SUCCESS:
                        // Example: successes at 0 ms and 400 ms post one event between them; the
                        // timer clears the flag at about 1000 ms, so a success at 1200 ms posts
                        // again.
                        if (!skipSuccessMessage[0]) {
                            skipSuccessMessage[0] = true;
                            EventBus.getDefault().post(new LeaderEvent("leader_login_success"));
                            // Each accepted success starts a new Timer thread, which cancels
                            // itself after running its one task.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    skipSuccessMessage[0] = false;
                                    timer.cancel();
                                }
                            }, 1000);
                        }
                        break;

                    // Auto-login success skips the one-second guard and posts the same success
                    // event every time.
                    case CNM_NOTIFY_AUTO_LOGIN_SUCCESS:
                        EventBus.getDefault().post(new LeaderEvent("leader_login_success"));
                        break;

                    case CNM_NOTIFY_LOGIN_FAILED:
                        EventBus.getDefault().post(new LeaderEvent("leader_login_failure"));
                        break;
                    case CNM_NOTIFY_LOGIN_CANCEL:
                        EventBus.getDefault().post(new LeaderEvent("leader_login_cancel"));
                        break;
                    case CNM_NOTIFY_LOGOUT:
                        EventBus.getDefault().post(new LeaderEvent("leader_logout"));
                        break;
                }
            }
        });

        // Passes the same environment, so the key index chosen inside matches the base config.
        initCNLoginAuthSDK(cnmcEnvEnum);

        CnmAlipayInitInfo cnmAlipayInitInfo = new CnmAlipayInitInfo();
        cnmAlipayInitInfo.setAppKey(AppInfo.INSTANCE.getAliPayAppId());
        cnmAlipayInitInfo.setPid(AppInfo.INSTANCE.getAliPayPid());
        cnmAlipayInitInfo.setSignType("RSA2");
        cnmAlipayInitInfo.setTargetId("YOUR_ALIPAY_TARGET_ID");
        // The same info object configures both Alipay binding and Alipay login.
        CnmAuthConfig.initAlipayInfo(cnmAlipayInitInfo);
        CnmAuthConfig.initAlipayInfoForLogin(cnmAlipayInitInfo);
        // Real-person verification uses the context set on the base config and its own environment
        // value from AppInfo.
        RPVerify.init(cnmcConfigInfo.getContext(), AppInfo.INSTANCE.getEnv().getRpvEnv());
        // Registers the RP class under the name "RP" so WindVane web pages can call it through the
        // JS bridge.
        WVPluginManager.registerPlugin("RP", RP.class);
    }

    /**
     * Builds the auth SDK config with the context, the environment and the MILAVAN_B tenant,
     * initialises it, then enables Taobao authorisation login.
     */
    private void initCNLoginAuthSDK(CnmcEnvEnum envEnum) {
        CnmAliSDKInitInfo aliSDKInitInfo = new CnmAliSDKInitInfo();
        // appkey 0代表release密钥， 1代表 daily密钥
        aliSDKInitInfo.setAppKeyIndex(CnmcEnvEnum.ONLINE == envEnum ? 0 : 1);
        aliSDKInitInfo.setContext(AppInfo.INSTANCE.application());
        aliSDKInitInfo.setEnvEnum(envEnum);
        aliSDKInitInfo.setTenantEnum(CnmTenantEnum.MILAVAN_B);
        CnmAuthConfig.init(aliSDKInitInfo);
        CnmAuthConfig.initTaobaoAuthLogin();
    }

}
