// Stand-in for the UT analytics SDK: what the app tells UT about itself.
package com.ut.mini;

public interface IUTApplication {
    String getUTAppVersion();

    String getUTChannel();

    boolean isUTLogEnable();

    boolean isAliyunOsSystem();

    boolean isUTCrashHandlerDisable();
}
