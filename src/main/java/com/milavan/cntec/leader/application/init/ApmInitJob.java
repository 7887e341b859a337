/*
 * An init job that sets up performance monitoring. It sets two static APM options, initialises
 * SendService with AppInfo's ids, version and ttid, and then runs initApm and configApm in that
 * order. Any Throwable from these steps is printed and swallowed, so a failure partway leaves
 * monitoring partly set up without stopping the app's startup.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.motu.tbrest.SendService;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;
import com.taobao.monitor.adapter.OtherAppApmInitiator;
import com.taobao.monitor.adapter.common.TBAPMConstants;
import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;
import com.taobao.monitor.impl.processor.launcher.PageCalculateThreshold;
import com.taobao.monitor.impl.processor.launcher.PageList;

import java.util.HashMap;
import java.util.Map;

public class ApmInitJob implements IInitJob {

    @Override
    public void execute(String paramString) {

        try {
            TBAPMConstants.needTBExecutor = false;
            TBAPMConstants.defaultPageVisibleAlgorithm = PageVisibleAlgorithm.SHADOW;
            SendService.getInstance().init(MainApplication.getInstance(), AppInfo.INSTANCE.getAppId(), AppInfo.INSTANCE.getAppKey(), AppInfo.INSTANCE.getAppVersion(), AppInfo.INSTANCE.getTtid(), "");
            initApm();
            configApm();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public void initApm() {
        // Passes the device id, app key and ttid from AppInfo to OtherAppApmInitiator, with the
        // needApmSpeed and needDatahub options switched off.
        Map<String, Object> config = new HashMap<>();
        config.put("deviceId", AppInfo.INSTANCE.getDeviceId());
        config.put("onlineAppKey", AppInfo.INSTANCE.getAppKey());
        config.put("ttid", AppInfo.INSTANCE.getTtid());
        config.put("needApmSpeed", false);
        config.put("needDatahub", false);
        OtherAppApmInitiator apmInitiator = new OtherAppApmInitiator();
        apmInitiator.init(MainApplication.getInstance(), config);

    }

    private void configApm() {
        // Adds the welcome activity to PageList's black list and sets a visible percent of 0.4 for
        // the entry and login activities; needShadowAlgorithm goes with the SHADOW algorithm
        // chosen in execute.
        PageList.addBlackPage("com.milavan.cntec.leader.bussines.WelcomeActivity");
        PageCalculateThreshold.setPageVisiblePercent("com.milavan.cntec.leader.bussines.EntryActivity",.4f);
        PageCalculateThreshold.setPageVisiblePercent("com.ali.user.mobile.login.ui.UserLoginActivity",.4f);
        DynamicConstants.needShadowAlgorithm = true;
    }
}
