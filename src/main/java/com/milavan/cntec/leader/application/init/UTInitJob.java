package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;

/**
 * Sets up UT analytics with the app's version and channel, so UTHelper.commit events carry them.
 */
public class UTInitJob implements IInitJob {
    @Override
    public void execute(String s) {
        UTAnalytics.getInstance().setAppApplicationInstance(MainApplication.getInstance(), new IUTApplication() {
            @Override
            public String getUTAppVersion() {
                return AppInfo.INSTANCE.getAppVersion();
            }

            @Override
            public String getUTChannel() {
                return AppInfo.INSTANCE.getTtid();
            }

            @Override
            public boolean isUTLogEnable() {
                return AppInfo.INSTANCE.isDebug();
            }

            @Override
            public boolean isAliyunOsSystem() {
                return false;
            }

            @Override
            public boolean isUTCrashHandlerDisable() {
                // Crashes go to the crash reporter started in MainApplication.
                return true;
            }
        });
    }
}
