/*
 * Starts the login stack in one ordered init call and keeps its configuration for later reads.
 * init first saves the CnmcConfigInfo in a static field, because getHavanaLoginEnv and
 * addDebugMtopHeader read that field. It then fills the shared static Config fields, starts Havana
 * login, loads the locally saved session and hands it to LoginManager. Next it sends the named
 * Mtop instance's login through MtopLoginRemoteImpl, adds instance headers and registers the
 * WindVane JS bridge plugins. configLoginApprearanceExtensions is a separate call that always sets
 * UCCImpl as the UCC helper on the extensions it applies.
 */
package com.milavan.cnloginsdk.customer.sdk.config;

import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.Log;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.customer.sdk.constants.Constants;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.CnmSdkPlugin;
import com.milavan.cnloginsdk.customer.sdk.manager.HavanaBroadcastHandler;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.sdk.manager.MtopLoginRemoteImpl;
import com.milavan.cnloginsdk.customer.sdk.manager.UCCImpl;
import com.milavan.cnloginsdk.customer.x.CnMemberMainThreadUtil;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.config.Config;
import com.taobao.android.sns4android.jsbridge.SNSJsbridge;
import com.taobao.login4android.Login;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.membercenter.security.AccountSecurityJSbridge;
import com.taobao.mtop.MtopWVPluginRegister;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

public class CnmcConfig {

    private static CnmcConfigInfo cnmcConfigInfo;

    /**
     * 初始化x-broker - 支持token登录和淘宝授权登录。
     * @param configInfo
     */
    public static void init(CnmcConfigInfo configInfo){
        TLog.loge(Constants.CNM_LOGIN_LOG_MODULE, Constants.CNM_LOGIN_LOG_TAG, "init|enter"+"|context:"+configInfo.getTenant()+"|context:"+configInfo.getContext()+"|instanceId:"+configInfo.getCnMtopInstantId());
        Log.i(Constants.CNM_LOGIN_LOG_TAG, "init|enter");
        // This must come before the Login.init arguments are built. getHavanaLoginEnv reads this
        // field, and while it is null that method returns ONLINE.
        cnmcConfigInfo = configInfo;

        // Tenant category, context and Mtop instance id go into static Config fields before any
        // login step runs.
        Config.category = configInfo.getTenant().getCategory();

        CnMemberMainThreadUtil.getInstance();

        Config.context = configInfo.getContext();
        Config.cnMtopInstanceId = configInfo.getCnMtopInstantId();

        //init havana
        Login.init(configInfo.getContext(), configInfo.getTtid(), configInfo.getProductVersion(),
                    getHavanaLoginEnv(),
                    configInfo.getAppProvider());

        Log.i(Constants.CNM_LOGIN_LOG_TAG, "init|load_begin");
        // The saved session is loaded before initLogin, so LoginManager starts from the
        // SessionInfo restored from local storage.
        LoginInfoContainer.loadLocalSessionInfo();
        Log.i(Constants.CNM_LOGIN_LOG_TAG, "init|load_leave");

        LoginManager.getInstance().initLogin(LoginInfoContainer.getSessionInfo());

        // broadcast 初始化
        HavanaBroadcastHandler.getInstance();

        //替换LoginImpl，走x-broker的实现。
        Mtop mtop = Mtop.instance(configInfo.getCnMtopInstantId(),configInfo.getContext());
        // Binds MtopLoginRemoteImpl as the login implementation for the Mtop instance named by the
        // config's instance id.
        RemoteLogin.setLoginImpl(mtop, new MtopLoginRemoteImpl());


        addDebugMtopHeader(configInfo.getEnvEnum());
        //mtop & wv for taobao auth login

        MtopWVPluginRegister.register();
        // CnmSdkPlugin is exposed to H5 pages as CnMemberSdk. The account security and SNS auth
        // bridges are registered under the names aluAccountSecurityJSbridge and aluAuthJSBridge.
        WVPluginManager.registerPlugin("CnMemberSdk",CnmSdkPlugin.class);
        WVPluginManager.registerPlugin("aluAccountSecurityJSbridge", AccountSecurityJSbridge.class);
        WVPluginManager.registerPlugin("aluAuthJSBridge", SNSJsbridge.class);
        TLog.loge(Constants.CNM_LOGIN_LOG_MODULE, Constants.CNM_LOGIN_LOG_TAG, "init|leave");
        Log.i(Constants.CNM_LOGIN_LOG_TAG, "init|leave");
    }

    private static void addDebugMtopHeader(CnmcEnvEnum cnmcEnvEnum){
        // Sets x-cn-instance on the configured Mtop instance and x-inner-instance on the instance
        // named INNER, both with the value true.
        MtopSetting.setParam(cnmcConfigInfo.getCnMtopInstantId(), "HEADER", "x-cn-instance", "true");
        MtopSetting.setParam("INNER", "HEADER", "x-inner-instance", "true");
    }

    /**
     * AUTH登录中心，参数容器设置，用于自定义提示等
     * 具体参见com.ali.user.mobile.common.api.AliUserLogin类
     * 自定义UCC
     * @param appearanceExtensions appearanceExtensions
     */
    public static void configLoginApprearanceExtensions(LoginApprearanceExtensions appearanceExtensions){
        // A null argument gets a fresh default object, so UCCImpl is installed either way. A
        // supplied object is changed in place before it is applied.
        if (appearanceExtensions == null) {
            appearanceExtensions = new LoginApprearanceExtensions();
        }
        appearanceExtensions.setUccHelper(UCCImpl.class);
        AliUserLogin.setLoginAppreanceExtions(appearanceExtensions);
    }

    /**
     * Gives the configured value only after init has stored cnmcConfigInfo. Before that, or for an
     * unknown constant, it returns ONLINE. Unlike CnmAuthConfig, DEV here maps to
     * LoginEnvType.DEV, not to TEST.
     */
    private static LoginEnvType getHavanaLoginEnv() {
        if(cnmcConfigInfo == null){
            Log.e("LoginEnvType","cnmcConfigInfo null Error!");
            return LoginEnvType.ONLINE;
        }
        LoginEnvType loginEnvType;
        switch (cnmcConfigInfo.getEnvEnum()){
            case ONLINE:
                loginEnvType = LoginEnvType.ONLINE;
                break;
            case PRE:
                loginEnvType = LoginEnvType.PRE;
                break;
            case DEV:
                loginEnvType = LoginEnvType.DEV;
                break;
            default:
                Log.e("LoginEnvType","cnmcConfigInfo.getEnvEnum() Error!");
                loginEnvType = LoginEnvType.ONLINE;
        }
        return loginEnvType;
    }

    /**
     * Returns null until init has run.
     */
    public static CnmcConfigInfo getConfigInfo() {
        return cnmcConfigInfo;
    }
}
