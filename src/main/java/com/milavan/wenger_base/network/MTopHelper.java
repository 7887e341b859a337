/*
 * Holds the single MTOP client used for every request. initialize builds it once with the app
 * version, the ttid and, outside production, the configured environment, then turns SDK logging
 * off. instance() returns null until initialize has run.
 */
package com.milavan.wenger_base.network;

import android.content.Context;

import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.MtopSetting;

public class MTopHelper {
    public static final String TAG = "MTopHelper";

    private static MTopHelper instance;
    private mtopsdk.mtop.intf.Mtop mtop;


    /**
     * Synchronized around the null check, so concurrent calls build only one client; later calls
     * ignore their context.
     */
    public synchronized static void initialize(Context context) {
        if (instance == null) {
            instance = new MTopHelper(context);
        }
    }

    private MTopHelper(Context context) {
        MtopSetting.setAppKeyIndex(0, 2);
        MtopSetting.setAppVersion(IOTAppConfig.getVersionName());
        mtop = mtopsdk.mtop.intf.Mtop.instance(context, IOTAppConfig.getTtid());
        SDKUtils.registerTtid(IOTAppConfig.getTtid());

        // The environment is applied only here, so a later change of the stored index does not
        // reach an already built client.
        if (!IOTAppConfig.isOnlineEnv()) { // 线上环境无需再设置
            mtop.switchEnvMode(getMtopEnvMode());
        }

        WLog.d(TAG, "MTOP envMode: " + getMtopEnvMode());

        TBSdkLog.setLogEnable(TBSdkLog.LogEnable.NoneEnable); // 关闭日志
        TBSdkLog.setPrintLog(false);
        mtop.logSwitch(false);
    }

    public static MTopHelper instance() {
        return instance;
    }

    public static EnvModeEnum getMtopEnvMode() {
        switch (IOTAppConfig.getCurrentEnvIndex()) {
            case 1:
                return EnvModeEnum.PREPARE;
            case 2:
                return EnvModeEnum.TEST;
            case 0:
            default:
                return EnvModeEnum.ONLINE;
        }
    }

    public mtopsdk.mtop.intf.Mtop getMtop() {
        return mtop;
    }
}
