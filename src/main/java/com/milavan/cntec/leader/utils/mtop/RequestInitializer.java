/*
 * Holds a lazily created singleton that stores the Application and an environment mode, which is
 * TEST until setEnvModeEnum is called. The mode configures the Mtop, Orange, network session and
 * AMDC dispatch layers. Each setup method reads getEnvModeEnum at call time, so setEnvModeEnum has
 * to run before initMTOP, initNetworkSDK, setNetworkKeepAlive and setAmdcHosts if they are all to
 * use one environment. The two host helpers map the mode to one host per gateway, and those hosts
 * feed both the keep-alive session registration and the AMDC host list. The static helpers add or
 * remove global MtopSetting parameters, and the header variants use the fixed "INNER" and "HEADER"
 * pair.
 */
package com.milavan.cntec.leader.utils.mtop;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import anet.channel.AwcnConfig;
import anet.channel.Config;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.SessionInfo;
import anet.channel.entity.ENV;
import anet.channel.strategy.ConnProtocol;
import anet.channel.strategy.StrategyTemplate;
import anet.channel.strategy.dispatch.HttpDispatcher;

import com.taobao.orange.OConfig;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/**
 * 网络请求框架初始化入口
 * 包括mtop、network、amdc和orange
 */

public class RequestInitializer {

    protected static RequestInitializer mInstance;
    private EnvModeEnum mEnvModeEnum = EnvModeEnum.TEST;

    private Application application;

    public Application getApplication() {
        return application;
    }

    public void init(final Application application) {
        // Only stores the application and starts no SDK, so getApplication returns null until this
        // runs.
        this.application = application;
    }

    /**
     * 设置当前的环境
     */
    public void setEnvModeEnum(EnvModeEnum envModeEnum) {
        this.mEnvModeEnum = envModeEnum;
    }

    public EnvModeEnum getEnvModeEnum() {
        return this.mEnvModeEnum;
    }

    /**
     * The null test outside the lock skips synchronisation once the instance exists. The second
     * test inside the lock stops two threads that both passed the first test from creating two
     * instances.
     */
    public static RequestInitializer getInstance() {
        if (mInstance == null) {
            synchronized (RequestInitializer.class) {
                if (mInstance == null) {
                    mInstance = new RequestInitializer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Configures the Mtop instance with a null id and the given ttId. Orange receives the mode's
     * ordinal as its env value, so reordering the EnvModeEnum constants would change what Orange
     * gets.
     */
    public void initMTOP(Context context, String appVersion, String appKey, String ttId) {

        // 设置 APP 版本（基线）
        MtopSetting.setAppVersion(null, appVersion);
        // MTOP配置
        Mtop mtopInstance = Mtop.instance(null, context, ttId);
        mtopInstance.getMtopConfig().appKey = appKey;
        //设置环境
        mtopInstance.switchEnvMode(getEnvModeEnum());

        //开启日志
        mtopInstance.logSwitch(true);

        OConfig config = new OConfig.Builder()
                .setEnv(getEnvModeEnum().ordinal())
                .setAppKey(appKey)
                .setAppVersion(appVersion)
                .build();
        OrangeConfig.getInstance().init(context, config);
    }

    public void initNetworkSDK(Application application, String appKey, String appChannel, String processName) {
        //        设置ttID
        GlobalAppRuntimeInfo.setTtid(appChannel);
        //        设置当前进程名
        if (!TextUtils.isEmpty(processName)) {
            GlobalAppRuntimeInfo.setCurrentProcess(processName);
        }
        // TEST maps to TEST and PREPARE maps to PREPARE. Any other mode falls back to ONLINE.
        ENV env = ENV.ONLINE;
        if (getEnvModeEnum() == EnvModeEnum.TEST) {
            env = ENV.TEST;
        } else if (getEnvModeEnum() == EnvModeEnum.PREPARE) {
            env = ENV.PREPARE;
        }
        //        为指定的appKey设置环境
        Config config = new Config
                .Builder()
                .setAppkey(appKey)
                .setEnv(env)
                .setTag("milavan_station")
                .build();
        //        初始化网络访问层
        SessionCenter.init(application.getApplicationContext(), config);
        //        开启网络检测
        AwcnConfig.setNetworkDetectEnable(true);
    }

    /**
     * Registers both gateway hosts for persistent http2 sessions under a config built for this
     * appKey and env. Any exception is printed and swallowed, so a failure leaves the app running
     * without these sessions instead of crashing.
     */
    public void setNetworkKeepAlive(Application context, String appKey) {
        try {
            //            配置ACS的host值，然后注册到Awcn中
            String tbHost = getTaobaoHostByEnv(getEnvModeEnum());
            String cnHost = getMilavanHostByEnv(getEnvModeEnum());

            SessionInfo tbSessionInfo = SessionInfo.create(tbHost, true, true, null,
                    null, null);

            SessionInfo cnSessionInfo = SessionInfo.create(cnHost, true, true, null,
                    null, null);

            // Uses the same mode-to-ENV mapping as initNetworkSDK, but this config sets no tag.
            ENV env = ENV.ONLINE;
            if (getEnvModeEnum() == EnvModeEnum.TEST) {
                env = ENV.TEST;
            } else if (getEnvModeEnum() == EnvModeEnum.PREPARE) {
                env = ENV.PREPARE;
            }
            //        为指定的appKey设置环境
            Config config = new Config
                    .Builder()
                    .setAppkey(appKey)
                    .setEnv(env)
                    .build();

            //            配置当前的host采用http2协议的0RTT连接方式
            ConnProtocol connProtocol = ConnProtocol.valueOf("http2", "0rtt", "acs");
            // Both hosts share one protocol strategy, and each is registered before its session
            // info is registered.
            StrategyTemplate.getInstance().registerConnProtocol(tbHost, connProtocol);
            StrategyTemplate.getInstance().registerConnProtocol(cnHost, connProtocol);
            SessionCenter.getInstance(config).registerSessionInfo(tbSessionInfo);
            SessionCenter.getInstance(config).registerSessionInfo(cnSessionInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the two hosts for the current mode to the AMDC dispatcher's host list.
     */
    public void setAmdcHosts() {
        //        amdc相关设置
        List<String> hosts = new ArrayList<>();
        hosts.add(getTaobaoHostByEnv(getEnvModeEnum()));
        hosts.add(getMilavanHostByEnv(getEnvModeEnum()));
        HttpDispatcher.getInstance().addHosts(hosts);
    }

    /**
     * For example, PREPARE returns the "wapa" host. Any mode other than TEST or PREPARE, including
     * null, returns the online host.
     */
    public String getTaobaoHostByEnv(EnvModeEnum envModeEnum) {
        String host = "acs.m.taobao.com";
        if (envModeEnum == EnvModeEnum.TEST) {
            host = "acs.waptest.taobao.com";
        } else if (envModeEnum == EnvModeEnum.PREPARE) {
            host = "acs.wapa.taobao.com";
        }
        return host;
    }

    /**
     * In TEST this returns the same host as getTaobaoHostByEnv, so both registrations above target
     * one host in that mode.
     */
    public String getMilavanHostByEnv(EnvModeEnum envModeEnum) {
        String host = "station-acs.m.milavan.com";
        if (envModeEnum == EnvModeEnum.TEST) {
            host = "acs.waptest.taobao.com";
        } else if (envModeEnum == EnvModeEnum.PREPARE) {
            host = "pre-station-acs.m.milavan.com";
        }
        return host;
    }

    /**
     * Header parameters are stored under apiKey "INNER" and version "HEADER".
     * removeMtopSettingForHeader uses the same pair to undo them.
     */
    public static void setMtopSettingForHeader(String key, String value) {
        MtopSetting.setParam("INNER", "HEADER", key, value);
    }

    /**
     * Sets a global MtopSetting parameter for the given apiKey and version. removeMtopSetting
     * undoes it when given the same three values.
     */
    public static void setMtopSetting(String apiKey, String version, @NonNull String key, @NonNull String value) {
        MtopSetting.setParam(apiKey, version, key, value);
    }

    public static void removeMtopSettingForHeader(String key) {
        MtopSetting.removeParam("INNER", "HEADER", key);
    }

    public static void removeMtopSetting(String apiKey, String version, String key) {
        MtopSetting.removeParam(apiKey, version, key);
    }
}
