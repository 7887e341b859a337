// Stand-in for the Triver SDK's appx hot-change debug setting (outside SDK): off (nothing in this host sets it).
package com.alibaba.triver.appinfo.storage;

public class AppxHotChangeStorage {
    private static final AppxHotChangeStorage INSTANCE = new AppxHotChangeStorage();

    public static AppxHotChangeStorage getInstance() {
        return INSTANCE;
    }

    public String getIPAddress() {
        return null;
    }

    public boolean useAppxHotChange() {
        return false;
    }
}
