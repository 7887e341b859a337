package com.milavan.wenger_base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wenger_base.WBasic;

/**
 * The SDK's environment (0 online, 1 pre, 2 daily: the indices of InitializerConfig.ENV_* and
 * MTopHelper.getMtopEnvMode), its version and channel id. An index saved on the environment panel
 * wins over the default the app sets at start.
 */
public class IOTAppConfig {
    private static final String PREFS = "wenger_iot_app_config";
    private static final String KEY_ENV_INDEX = "env_index";
    private static final String[] ENV_DES = {"线上", "预发", "日常"};
    private static volatile int sDefaultEnvIndex = 0;

    public static void setDefaultEnvIndex(int envIndex) {
        sDefaultEnvIndex = envIndex;
    }

    public static int getCurrentEnvIndex() {
        SharedPreferences preferences = preferences();
        int index = preferences == null ? -1 : preferences.getInt(KEY_ENV_INDEX, -1);
        if (index < 0 || index >= ENV_DES.length) {
            index = sDefaultEnvIndex;
        }
        return index;
    }

    public static boolean isOnlineEnv() {
        return getCurrentEnvIndex() == 0;
    }

    public static String getCurrentEnvDes() {
        int index = getCurrentEnvIndex();
        return index >= 0 && index < ENV_DES.length ? ENV_DES[index] : ENV_DES[0];
    }

    /**
     * Keeps the index; the gateway instance takes it at the next start of the process.
     */
    public static void changeEnvAndSave(int envIndex) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putInt(KEY_ENV_INDEX, envIndex).commit();
        }
    }

    public static String getVersionName() {
        Context context = WBasic.getContext();
        if (context == null) return "";
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The SDK's channel id: "wenger@" with the package name and version.
     */
    public static String getTtid() {
        Context context = WBasic.getContext();
        String packageName = context == null ? "" : context.getPackageName();
        return "wenger@" + packageName + "_" + getVersionName();
    }

    private static SharedPreferences preferences() {
        Context context = WBasic.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
