// Stand-in for the Havana login SDK's device info (outside SDK, not served).
package com.ali.user.mobile.info;

public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The security SDK's device token; none without that SDK.
     */
    public String getUmidToken() {
        return "";
    }
}
