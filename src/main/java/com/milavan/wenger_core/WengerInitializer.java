/*
 * Sets up the SDK from an InitializerConfig for the auto-registration case. init first initialises
 * WengerBase and applies the mtop environment. Depending on the flags, it then registers product
 * info and an AutoRegisterProvider, enables channel capability, and starts self-upgrade with its
 * install mode. It ends with WengerCore.init, which is given the self-monitor flag.
 */
package com.milavan.wenger_core;

import android.content.Context;

import com.milavan.wenger_base.WengerBase;
import com.milavan.wenger_base.basic.AutoRegisterProvider;
import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_base.log.LogProvider;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_upgrade.WengerUpgrade;

/**
 * 自动注册场景 初始化
 */
public class WengerInitializer {
    public final static String TAG = "WengerInitializer";

    /***
     * 初始化
     */
    public static void init(Context context) {
        // Uses a fresh default config, so auto-register and self-upgrade are on and
        // self-monitoring is off.
        init(context, defaultConfig());
    }

    /***
     * 初始化
     */
    public static void init(Context context, InitializerConfig config) {
        WengerBase.init(context);
        //设置default环境
        WengerBase.changeMTOPEnv(config.mtopEnvMode);
        //自动注册
        if (config.turnOnAutoRegister) {
            // Product info is set only when both code and key are non-empty; with the empty
            // defaults it is skipped, but AutoRegisterProvider is still installed.
            if (!StringUtil.isNull(config.defaultProductCode) && !StringUtil.isNull(config.defaultProductKey)) {
                WengerBase.setProductInfo(config.defaultProductCode, config.defaultProductKey);
            }
            WengerBase.setBasicProvider(new AutoRegisterProvider());
        }
        //初始化通道能力
        if (config.useChannelCapability) {
            WengerInit.initChannelCapability(context);
        }

        //初始化自更新能力
        if (config.turnOnSelfUpgrade) {
            //初始化自动更新
            WengerUpgrade.init(context, config.selfUpgradeAppId);
            //配置安装方式
            WengerUpgrade.useFileProviderInstall(config.useFileProviderInstall);
        }

        //监控初始化
        WengerCore.init(context, config.turnOnSelfMonitor);
    }

    /***
     * 默认配置
     */
    public static InitializerConfig defaultConfig(){
        // Each call returns a new instance, so callers can change it freely before passing it to
        // init.
        return new InitializerConfig();
    }

    /***
     * 设置LogProvider操作
     */
    public static void setLogProvider(LogProvider logProvider) {
        WengerBase.setLogProvider(logProvider);
    }

    /***
     * 设置自定义Basic操作
     */
    public static void setBasicProvider(BasicProvider provider) {
        // init installs AutoRegisterProvider when auto-register is on, so the order of this call
        // relative to init decides which provider is passed last.
        WengerBase.setBasicProvider(provider);
    }
}
