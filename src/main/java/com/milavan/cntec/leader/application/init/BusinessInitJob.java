/*
 * An init job that first starts CNGLLoginManager and then sets up the SDK through
 * WeiXinConfigManager with the application instance, in that order on each run.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.weixin.WeiXinConfigManager;

public class BusinessInitJob implements IInitJob {
    @Override
    public void execute(String value) {
        CNGLLoginManager.getInstance().init();
        WeiXinConfigManager.getInstance().initWxSdk(MainApplication.getInstance());
    }
}
