// Stand-in for the Triver SDK's appx hot-change debug setting (outside SDK): off unless set.
package com.alibaba.triver.appinfo.storage;

public class AppxHotChangeStorage {
    private static final AppxHotChangeStorage INSTANCE = new AppxHotChangeStorage();
    private String ipAddress;
    private boolean useAppxHotChange;

    public static AppxHotChangeStorage getInstance() {
        return INSTANCE;
    }

    public String getIPAddress() {
        return ipAddress;
    }

    public boolean useAppxHotChange() {
        return useAppxHotChange;
    }

    public void set(String ipAddress, boolean use) {
        this.ipAddress = ipAddress;
        this.useAppxHotChange = use;
    }
}
