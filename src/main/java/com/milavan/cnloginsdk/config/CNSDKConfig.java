/*
 * Holds the legacy SDK's settings in static fields and runs the set-up calls of the libraries
 * beneath it: member SDK, real-person verification, Login and Mtop logging. initRPSDK and
 * initLogin read the environment only at the moment they run, so setEnvironment must come first to
 * take effect. initLogin or registerLoginBroadcast stores the application context. Every broadcast
 * goes through send, which drops it while that context is null. registerLoginBroadcast maps the
 * Login library's NOTIFY_* actions to CNLoginAction ones, and the callback methods and
 * aliPayAuthLogin post the same CNLoginAction intents.
 */
package com.milavan.cnloginsdk.config;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.config.ConfigManager;
import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPVerify;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;

import java.util.HashMap;
import java.util.Locale;

import mtopsdk.mtop.intf.Mtop;

/**
 * Settings and set-up steps of the legacy SDK generation (CNLoginSDK). Results of a Havana login
 * are re-announced as CNLoginAction local broadcasts.
 */
public class CNSDKConfig {
    /**
     * setUILanguage ignores null, so this is never null; it starts as Locale.CHINA.
     */
    private static Locale uiLanguage = Locale.CHINA;
    private static String domainLanguage;
    private static Handler handler;
    /**
     * Only initRPSDK and initLogin read this, at call time; a later setEnvironment does not reach
     * libraries already initialised.
     */
    private static CNEvnEnum evnEnum = CNEvnEnum.ONLINE;
    /**
     * Never null, because setUIClassMap swaps null for an empty map. The getter hands out this
     * same map, so a caller that edits it changes the shared setting.
     */
    private static HashMap<String, Class> uiClassMap = new HashMap<>();
    private static boolean isCache = true;
    /**
     * Never null, because setCNLoginSytle replaces null with a fresh default style.
     */
    private static CNLoginSytle cnLoginSytle = new CNLoginSytle();
    /**
     * No default, so getFilter returns null until setFilter is called.
     */
    private static String[] filters;
    /**
     * Starts as CHINA_MAINLAND, but setProtocolRegion stores null as given.
     */
    private static CNProtocolRegionEnum protocolRegion = CNProtocolRegionEnum.CHINA_MAINLAND;
    /**
     * Application context stored by initLogin or registerLoginBroadcast. send does nothing while
     * it is null, so any broadcast before either call is dropped.
     */
    private static Context context;
    /**
     * Non-null once registerLoginBroadcast has run, which makes later calls return early and keeps
     * one receiver registered.
     */
    private static BroadcastReceiver havanaReceiver;

    public static void setUILanguage(Locale locale) {
        if (locale != null) {
            uiLanguage = locale;
        }
    }

    public static Locale getUILanguage() {
        return uiLanguage;
    }

    public static void setDomainLanguage(String language) {
        domainLanguage = language;
    }

    public static String getDomainLanguage() {
        return domainLanguage;
    }

    public static void setHander(Handler mainHandler) {
        handler = mainHandler;
    }

    public static void setEnvironment(CNEvnEnum env) {
        if (env != null) {
            evnEnum = env;
        }
    }

    public static CNEvnEnum getCnEvnEnum() {
        return evnEnum;
    }

    public static void setUIClassMap(HashMap<String, Class> map) {
        uiClassMap = map == null ? new HashMap<String, Class>() : map;
    }

    public static HashMap<String, Class> getUIClassMap() {
        return uiClassMap;
    }

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        AliUserLogin.setLoginAppreanceExtions(extensions);
    }

    public static void setIsCache(boolean cache) {
        isCache = cache;
    }

    public static boolean isCache() {
        return isCache;
    }

    public static void setCNLoginSytle(CNLoginSytle style) {
        cnLoginSytle = style == null ? new CNLoginSytle() : style;
    }

    public static CNLoginSytle getCNLoginSytle() {
        return cnLoginSytle;
    }

    public static void setFilter(String[] urlFilters) {
        filters = urlFilters;
    }

    public static String[] getFilter() {
        return filters;
    }

    public static void setProtocolRegion(CNProtocolRegionEnum region) {
        protocolRegion = region;
    }

    public static CNProtocolRegionEnum getProtocolRegion() {
        return protocolRegion;
    }

    /**
     * Alipay binding needs no step of its own: it uses the "alipay" OAuth credentials.
     */
    public static void initBindAlipay() {
    }

    public static void initAliMember(Context ctx) {
        AliMemberSDK.init(ctx, CnmTenantEnum.MILAVAN_B.getTenantName(), null);
    }

    public static void initRPSDK(Context ctx) {
        // ONLINE maps to RPEnv.ONLINE and PRE to RPEnv.PRE; any other environment falls to
        // RPEnv.DAILY.
        RPVerify.init(ctx, evnEnum == CNEvnEnum.ONLINE ? RPEnv.ONLINE : evnEnum == CNEvnEnum.PRE ? RPEnv.PRE : RPEnv.DAILY);
    }

    public static void initLogin(Context ctx, String appKey, String appSecret, CNAppProider provider) {
        // Keeps the application context rather than ctx itself, so an Activity passed here is not
        // held by the static field; ctx must not be null.
        context = ctx.getApplicationContext();
        if (provider != null) {
            provider.setContext(context);
            provider.setAppkey(appKey);
        }
        // ONLINE and PRE map to their namesakes; every other environment becomes LoginEnvType.DEV.
        LoginEnvType envType = evnEnum == CNEvnEnum.ONLINE ? LoginEnvType.ONLINE
                : evnEnum == CNEvnEnum.PRE ? LoginEnvType.PRE : LoginEnvType.DEV;
        Login.init(context, null, null, envType, provider);
    }

    public static void registerLoginBroadcast(Context ctx) {
        // A second receiver would post each CNLoginAction twice, so repeat calls stop here.
        if (havanaReceiver != null) {
            return;
        }
        // Replaces any context stored earlier by initLogin with ctx's application context.
        context = ctx.getApplicationContext();
        havanaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Actions are matched by the enum's name() string. Success goes through
                // loginSuccessCallback. Failure posts a bare intent with no errorCode or
                // errorMessage extras, unlike loginFailureCallback.
                if (LoginAction.NOTIFY_LOGIN_SUCCESS.name().equals(intent.getAction())) {
                    loginSuccessCallback();
                } else if (LoginAction.NOTIFY_LOGIN_FAILED.name().equals(intent.getAction())) {
                    send(new Intent(CNLoginAction.CN_NOTIFY_LOGIN_FAILED.name()));
                } else if (LoginAction.NOTIFY_LOGIN_CANCEL.name().equals(intent.getAction())) {
                    send(new Intent(CNLoginAction.CN_NOTIFY_LOGIN_CANCEL.name()));
                } else if (LoginAction.NOTIFY_LOGOUT.name().equals(intent.getAction())) {
                    send(new Intent(CNLoginAction.CN_NOTIFY_LOGOUT.name()));
                }
            }
        };
        // No method of this class unregisters the receiver, so it stays for the life of the
        // process.
        LoginBroadcastHelper.registerLoginReceiver(context, havanaReceiver);
    }

    /**
     * The app-key index (0 release, 1 daily); the old key/secret indexes are not used any more.
     */
    public static void setAppKeyIndex(int appIndex, int oldKey, int oldSecret) {
        // appIndex fills both arguments of ConfigManager.setAppKeyIndex.
        ConfigManager.setAppKeyIndex(appIndex, appIndex);
    }

    public static void openMtopLog(Context ctx) {
        // Switches on log output of the Mtop instance named INNER.
        Mtop.instance("INNER", ctx).logSwitch(true);
    }

    /**
     * The Login receiver also calls this, so both success paths post the same intent.
     */
    public static void loginSuccessCallback() {
        send(new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name()));
    }

    public static void loginFailureCallback(int errorCode, String errorMessage) {
        // Receivers read the code and message under the errorCode and errorMessage keys. For
        // example, when the Alipay sign-in does not start, this is called with errorCode -1.
        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_FAILED.name());
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMessage", errorMessage);
        send(intent);
    }

    /**
     * Alipay login on the legacy screens: the SNS sign-in SDK runs the Alipay authorisation; its
     * account token is handed to Havana's SNS login, which this app's Havana does not serve, so
     * only a cancel or an error is announced.
     */
    public static void aliPayAuthLogin(Activity activity) {
        // started is checked after the call. A false result is turned into a failure broadcast
        // with code -1.
        boolean started = SNSAuth.signIn(SNSPlatform.PLATFORM_ALIPAY3, activity, new SNSSignInListener() {
            @Override
            public void onSucceed(Activity a, Fragment fragment, SNSSignInAccount account) {
                android.util.Log.i("cnm_login", "alipay sign-in token received for " + account.snsType);
            }

            @Override
            public void onCancel(Activity a, Fragment fragment, String snsType) {
                // This is the same cancel action the Login receiver posts, so listeners cannot
                // tell the two sources apart.
                send(new Intent(CNLoginAction.CN_NOTIFY_LOGIN_CANCEL.name()));
            }

            @Override
            public void onError(Activity a, Fragment fragment, String snsType, int errorCode, String errorMessage) {
                // Unlike the receiver's failure branch, this keeps the sign-in SDK's code and
                // message as extras.
                loginFailureCallback(errorCode, errorMessage);
            }
        });
        if (!started) {
            // -1 marks only the case where signIn reported that it did not start.
            loginFailureCallback(-1, "alipay sign-in not configured");
        }
    }

    /**
     * Every broadcast stays inside the app process through LocalBroadcastManager.
     */
    private static void send(Intent intent) {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
