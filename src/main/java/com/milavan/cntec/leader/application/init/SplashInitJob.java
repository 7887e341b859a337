/*
 * Startup job that requests splash data only when CNGLLoginManager reports a valid login;
 * otherwise it logs and returns without a request.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.splash.SplashManager;

public class SplashInitJob implements IInitJob {

    @Override
    public void execute(String s) {
        // Both branches log under the same tag, so the log shows which path ran.
        if (!CNGLLoginManager.getInstance().isValidLogin()) {
            LeaderLog.i("TSET_SplashInitJob_execute", "isNotValidLogin：");
            return;
        }
        LeaderLog.i("TSET_SplashInitJob_execute", "isValidLogin：");
        SplashManager.requestSplashData();
    }
}
