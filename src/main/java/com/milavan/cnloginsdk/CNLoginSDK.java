/*
 * Wraps setup of the login SDK behind one process-wide instance bound to the Application.
 * getInstance creates that instance once and starts the session manager; initSDK then runs the
 * CNSDKConfig setup steps, registers the WindVane JS bridge plugins, marks the instance configured
 * and starts the mobile number pre-fetch. The optional setters forward straight to static state in
 * CNSDKConfig. The language and protocol-region switchers also push their values to the data
 * provider and into the registration extra data, but only when that provider is a CNAppProider.
 */
package com.milavan.cnloginsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.security.realidentity.jsbridge.RP;
import com.milavan.cnloginsdk.config.CNAppProider;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnMemberConfig;
import com.milavan.cnloginsdk.config.CnmOneKeyLoginConfig;
import com.milavan.cnloginsdk.utils.CookieUtil;
import com.milavan.cnloginsdk.wvplugin.CnMemberLoginPlugin;
import com.milavan.cnloginsdk.wvplugin.CnMemberSdkPlugin;
import com.milavan.cnloginsdk.wvplugin.CnTaoBaoBindPlugin;
import com.milavan.cnloginsdk.wvplugin.MtopCallerPlugin;
import com.taobao.android.sns4android.jsbridge.SNSJsbridge;
import com.taobao.login4android.membercenter.security.AccountSecurityJSbridge;
import com.taobao.mtop.MtopWVPluginRegister;
import com.ut.mini.IUTApplication;

import java.util.HashMap;
import java.util.Locale;

public class CNLoginSDK {
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to an instance that is not yet fully built.
     */
    private static volatile CNLoginSDK sInstance;
    private Application mContext;
    /**
     * A Handler on the main looper, handed to CNSDKConfig when the instance is built, so config
     * code can post work to the UI thread whatever thread created the SDK.
     */
    private Handler mHander;

    /**
     * Becomes true near the end of the first initSDK call and never goes back to false; it stops
     * later initSDK calls from registering the login broadcast a second time.
     */
    private boolean configured = false;

    private CNLoginSDK(Application application) {
        mContext = application;
        mHander = new Handler(Looper.getMainLooper());
        CNSDKConfig.setHander(mHander);
    }

    /**
     * Only the first caller's application is kept; later calls return the same instance and ignore
     * their argument. The session manager is started inside the lock, so that also happens exactly
     * once, with that same application.
     */
    public static CNLoginSDK getInstance(Application application) {
        if (sInstance == null) {
            synchronized (CNLoginSDK.class) {
                if (sInstance == null) {
                    sInstance = new CNLoginSDK(application);
                    CNSessionManager.getInstance().init(application);
                }
            }
        }
        return sInstance;
    }

    public void initSDK(String appKey, String appSecret) {
        // Uses a new default CNAppProider and no IUTApplication.
        initSDK(appKey, appSecret, new CNAppProider(),null);
    }

    public void initSDK(String appKey, String appSecret, CNAppProider proider) {
        initSDK(appKey, appSecret, proider,null);
    }

    public void initSDK(String appKey, String appSecret, CNAppProider proider, IUTApplication iutApp) {
        // The setup steps run in this fixed order: version check, Alipay binding, member,
        // real-person verification, then login with the key, secret and provider.
        CnMemberConfig.checkCnLoginVersion();
        CNSDKConfig.initBindAlipay();
        CNSDKConfig.initAliMember(mContext.getApplicationContext());
        CNSDKConfig.initRPSDK(mContext.getApplicationContext());
        CNSDKConfig.initLogin(mContext.getApplicationContext(), appKey, appSecret, proider);
        // Only the first call registers the login broadcast; the config steps above and the plugin
        // registrations below run again on every call.
        if (!configured) {
            CNSDKConfig.registerLoginBroadcast(mContext.getApplicationContext());
        }
        // The string is the name JavaScript uses to reach the bridge class registered with it.
        WVPluginManager.registerPlugin("aluAuthJSBridge", SNSJsbridge.class);

        WVPluginManager.registerPlugin("CnMemberLogin",
                CnMemberLoginPlugin.class);

        WVPluginManager.registerPlugin("CnTaoBaoBindPlugin",
                CnTaoBaoBindPlugin.class);

        WVPluginManager.registerPlugin("CnMemberSdk",
                CnMemberSdkPlugin.class);

        //mtop请求 wv jsbridge
        WVPluginManager.registerPlugin("MtopCaller",
                MtopCallerPlugin.class);

        //实人校验 wv jsbridge
        WVPluginManager.registerPlugin("RP",
                RP.class);
        MtopWVPluginRegister.register();

        // Set after the mtop plugins are registered but before the account security bridge and the
        // pre-fetch, so isConfigured is already true while those two still run.
        configured = true;

        WVPluginManager.registerPlugin("aluAccountSecurityJSbridge", AccountSecurityJSbridge.class);

        //预取号
        CnmOneKeyLoginConfig.getInstant().preFetchMobileForLogin();
    }

    /**
     * 设置不同app的od
     *
     * @param oldKey
     * @param oldSecret
     */
    public void setAppKeyIndex(int appIndex, int oldKey, int oldSecret) {
        // Forwarded unchanged; the index picks which app's key and secret CNSDKConfig uses.
        CNSDKConfig.setAppKeyIndex(appIndex, oldKey, oldSecret);
    }

    /**
     * ============================以下是可选配置===========================
     */

    /**
     * 打开log日志
     */
    public void turnOnLog() {
        CNSDKConfig.openMtopLog(mContext.getApplicationContext());
    }

    /**
     * True once any initSDK call has reached its plugin registration.
     */
    public boolean isConfigured() {
        return configured;
    }

    /**
     * 选择不同环境
     *
     * @param evnEnum
     */
    public void setEnvironment(CNEvnEnum evnEnum) {
        CNSDKConfig.setEnvironment(evnEnum);
    }

    /**
     * 设置页面对应类
     *
     * @param uiClassMap
     */
    public void setUIClassMap(HashMap<String, Class> uiClassMap) {
        CNSDKConfig.setUIClassMap(uiClassMap);
    }

    /**
     * 描 述：第三方登录按钮，标题、icon以及按钮点击处理函数自定义
     *
     * @param registLoginExtions
     */
    public void setLoginAppreanceExtions(LoginApprearanceExtensions registLoginExtions) {
        CNSDKConfig.setLoginAppreanceExtions(registLoginExtions);
    }

    /**
     * webViewClient是否缓存页面
     *
     * @param isCache
     */
    public void setIsCache(boolean isCache) {
        CNSDKConfig.setIsCache(isCache);
    }

    /**
     * 设置UI样式
     *
     * @param style
     */
    public void setCnLoginStyle(CNLoginSytle style) {
        CNSDKConfig.setCNLoginSytle(style);
    }

    /**
     * 屏蔽部分第三方登录
     *
     * @param filters
     */
    public void setFilter(String[] filters) {
        CNSDKConfig.setFilter(filters);
    }



    /**
     * 设置产品对应的菜鸟国家和地区
     *
     * @param country
     * @see #setProtocolRegion(CNProtocolRegionEnum)
     */
    public void setDomainLanguage(Locale country) {
        // A null locale is ignored. Only the language code is stored, so Locale("zh", "CN") passes
        // "zh" and drops the country.
        if(country != null) {
            CNSDKConfig.setDomainLanguage(country.getLanguage());
        }
    }

    /**
     * 设置SDK本地化语言
     *
     * @param language
     */
    public void setUILanguage(Locale language) {
        // The locale must not be null, because getLanguage is called on it for the cookie.
        CNSDKConfig.setUILanguage(language);
        CookieUtil.injectMultiLanguageCookie(language.getLanguage());
    }

    /**
     * 切换SDK本地化语言，同时更新CNSDKConfig、DataProvider和语言cookie
     *
     * @param language
     */
    public synchronized void switchUILanguage(Locale language) {

        // A null locale leaves every setting as it was.
        if(language == null) {
            return;
        }

        CNSDKConfig.setUILanguage(language);

        IDataProvider provider = DataProviderFactory.getDataProvider();
        // Keeps the login data provider's language in step with CNSDKConfig, so both layers use
        // the same locale.
        provider.setLanguage(language);

        CookieUtil.injectMultiLanguageCookie(language.getLanguage());

        // The full locale string goes here, so Locale.SIMPLIFIED_CHINESE gives "zh_CN", while the
        // cookie above only gets "zh".
        setRegisterExternalData("protocolLang", language.toString());
    }

    /**
     * 切换SDK注册所用的协议国家/地区
     *
     * @param region
     */
    public synchronized void setProtocolRegion(CNProtocolRegionEnum region) {

        if(region == null) {
            return;
        }

        CNSDKConfig.setProtocolRegion(region);
        // Stores the enum constant's name, such as the text of region.name(), as the
        // "protocolRegion" entry.
        setRegisterExternalData("protocolRegion", region.name());
    }

    /**
     * 清理注册用的外部数据
     */
    public synchronized void clearRegisterExternalData() {
        IDataProvider provider = DataProviderFactory.getDataProvider();
        // Only a CNAppProider holds registration data; any other provider is left alone, and a
        // null provider also fails the instanceof check.
        if(provider != null && provider instanceof CNAppProider) {
            ((CNAppProider)provider).clearRegisterExternalData();
        }
    }

    /**
     * 更新注册用的外部数据
     */
    private void setRegisterExternalData(String key, String value) {
        // Writes are dropped without any error when the current provider is not a CNAppProider.
        IDataProvider provider = DataProviderFactory.getDataProvider();
        if(provider != null && provider instanceof CNAppProider) {
            ((CNAppProider)provider).setRegisterExternalData(key, value);
        }
    }
}
