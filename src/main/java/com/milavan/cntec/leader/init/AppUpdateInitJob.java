/*
 * Builds an update Config for the "group_leader" group, naming the app and its launcher icon, and
 * hands it to UpdateManager. The manager gets its settings from this config at init, so any new
 * setting must be assigned before the init call.
 */
package com.milavan.cntec.leader.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.utils.AppUtils;
import com.taobao.update.Config;
import com.taobao.update.UpdateManager;

public class AppUpdateInitJob implements IInitJob {

    @Override
    public void execute(String s) {
        Config config = new Config(MainApplication.getInstance());
        config.group = "group_leader";
        // 是否在初始化的时候自动进行一次静默的请求
        config.autoStart = true;
        // 在应用前台时应用外的请求（角标上面）
        config.foregroundRequest = false;
        // 安装前弹窗提示
        config.popDialogBeforeInstall = true;
        config.popDialogBeforeInstall = true;
        config.appName = AppUtils.getAppName();
        config.logoResourceId = R.mipmap.ic_launcher;
        UpdateManager.getInstance().init(config, true);

    }
}
