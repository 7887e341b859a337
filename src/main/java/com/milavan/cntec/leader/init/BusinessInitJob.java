/*
 * Runs the login module setup and then the WeChat SDK setup with the application instance, in that
 * order, when the scheduler executes this job.
 */
package com.milavan.cntec.leader.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.LeaderLoginManager;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.thirdparty.weixin.WeiXinConfigManager;

public class BusinessInitJob implements IInitJob{

    @Override
    public void execute(String s) {
        // 登录模块配置
        LeaderLoginManager.getInstance().init();
        // wxsdk初始化
        WeiXinConfigManager.getInstance().initWxSdk(MainApplication.getInstance());
    }
}
