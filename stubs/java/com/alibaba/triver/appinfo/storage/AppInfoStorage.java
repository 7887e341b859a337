// Stand-in for the Triver SDK's app-info store (outside SDK): nothing in this host stores app info.
package com.alibaba.triver.appinfo.storage;

public class AppInfoStorage {
    private static final AppInfoStorage INSTANCE = new AppInfoStorage();

    public static AppInfoStorage getInstance() {
        return INSTANCE;
    }

    /** Null: nothing in this host stores app info. */
    public AppInfoDao selectInfoById(String appId, String version) {
        return null;
    }
}
