/*
 * Startup job that initializes ARouter, first turning on its logging and debug mode in debug
 * builds only.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;

public class RouterInitJob implements IInitJob {
    @Override
    public void execute(String s) {
        if (AppInfo.INSTANCE.isDebug()) {
            // 打印日志
            ARouter.openLog();
            // 开启调试模式(如果在InstantRun模式下运行，必须开启调试模式！线上版本需要关闭,否则有安全风险)
            ARouter.openDebug();
        }
        // Runs after the debug switches, so they are already set when the router initializes.
        ARouter.init(MainApplication.getInstance());
    }
}
