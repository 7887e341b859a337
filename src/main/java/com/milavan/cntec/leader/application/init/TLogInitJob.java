package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;
import com.taobao.tao.log.TLogInitializer;

/**
 * Sets up TLog (the TLog.loge/logi calls of the welcome, entry and gateway code) with the app key,
 * version and device id; debug builds log everything, release builds errors only.
 */
public class TLogInitJob implements IInitJob {
    @Override
    public void execute(String s) {
        TLogInitializer.getInstance().init(MainApplication.getInstance(),
                AppInfo.INSTANCE.isDebug() ? TLogInitializer.LEVEL_DEBUG : TLogInitializer.LEVEL_ERROR,
                AppInfo.INSTANCE.getAppKey(), AppInfo.INSTANCE.getAppVersion(), AppInfo.INSTANCE.getDeviceId());
    }
}
