/*
 * Holds the options that WengerInitializer.init reads to decide which SDK features to switch on. A
 * fresh instance carries the defaults: online environment, auto-register and self-upgrade on,
 * monitoring and channel capability off.
 */
package com.milavan.wenger_core;

public class InitializerConfig {
    /**
     * Values for mtopEnvMode, which is passed unchanged to WengerBase.changeMTOPEnv.
     */
    public static final int ENV_ONLINE = 0;
    public static final int ENV_PREPARE = 1;
    public static final int ENV_DAILY = 2;

    /***
     * mtop 环境， 0:Online, 1:prepare, 2:daily
     */
    public int mtopEnvMode = ENV_ONLINE;
    /***
     * 设备是否自动注册
     */
    public boolean turnOnAutoRegister = true;
    /***
     * 是否使用CA通道能力
     */
    public boolean useChannelCapability = false;
    /***
     * 全局设备接入产品编码
     */
    public String defaultProductCode = "";
    /***
     * 全局设备接入产品key
     */
    public String defaultProductKey = "";
    /***
     * 设备状态信息实时监测
     */
    public boolean turnOnSelfMonitor = false;
    /***
     * 是否打开自动升级
     */
    public boolean turnOnSelfUpgrade = true;
    /***
     * 自动升级应用ID
     */
    public String selfUpgradeAppId = "";
    /***
     * 自动升级安装
     */
    public boolean useFileProviderInstall = true;
}
