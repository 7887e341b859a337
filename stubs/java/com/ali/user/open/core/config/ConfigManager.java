// Stand-in for the account-binding (UCC) SDK's settings (outside SDK, not served).
package com.ali.user.open.core.config;

public class ConfigManager {
    /** Host of the Taobao authorisation H5 page. */
    public static String LOGIN_HOST;

    private static int appKeyIndex;
    private static int dailyAppKeyIndex;

    public static void setAppKeyIndex(int index, int dailyIndex) {
        appKeyIndex = index;
        dailyAppKeyIndex = dailyIndex;
    }

    public static int getAppKeyIndex() {
        return appKeyIndex;
    }

    public static int getDailyAppKeyIndex() {
        return dailyAppKeyIndex;
    }
}
