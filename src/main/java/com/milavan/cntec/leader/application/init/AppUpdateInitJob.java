/*
 * An init job that builds an update Config for group "group_leader" and passes it to
 * UpdateManager. The config turns on automatic start and a dialog before install, turns off the
 * foreground request, and carries the app's label and launcher icon. The label comes from
 * AppInfoUtils.getAppName, which falls back to a fixed string if loading the label fails.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.AppInfoUtils;
import com.taobao.update.Config;
import com.taobao.update.UpdateManager;

public class AppUpdateInitJob implements IInitJob {
    @Override
    public void execute(String times) {
        Config config = new Config(MainApplication.getInstance());
        config.group = "group_leader";
        config.autoStart = true;
        config.foregroundRequest = false;
        config.popDialogBeforeInstall = true;
        config.popDialogBeforeInstall = true;
        config.appName = AppInfoUtils.getAppName();
        config.logoResourceId = com.milavan.cntec.leader.R.mipmap.ic_launcher;
        UpdateManager.getInstance().init(config, true);
    }

}
