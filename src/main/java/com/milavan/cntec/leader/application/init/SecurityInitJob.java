/*
 * Startup job that initializes the SecurityGuardManager initializer with the application instance,
 * ignoring the string passed to execute.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class SecurityInitJob implements IInitJob {
    private static final String TAG = "SecurityInitJob";

    @Override
    public void execute(String s) {
        SecurityGuardManager.getInitializer().initialize(MainApplication.getInstance());
    }

}
