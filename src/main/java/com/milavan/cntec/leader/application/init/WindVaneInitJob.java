package com.milavan.cntec.leader.application.init;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.printer.jsbridge.CNGLPrinterJSBridgeManager;
import com.milavan.cntec.leader.module.windvane.jsbridge.WVLeaderModule;
import com.milavan.cntec.leader.module.windvane.jsbridge.WVLeaderSharedModule;

/**
 * Sets WindVane up and registers the app's JS-bridge plugins under the names pages call them by:
 * "WVLeaderModule" and "WVLeaderSharedModule" (their TAGs), and "CNGLBluetooth" for the printer
 * bridge, whose page events are named "WV.Event.CNGLBluetooth.*".
 */
public class WindVaneInitJob implements IInitJob {

    @Override
    public void execute(String value) {
        WindVaneSDK.init(AppInfo.INSTANCE.application());

        WVPluginManager.registerPlugin(WVLeaderModule.TAG, WVLeaderModule.class);
        WVPluginManager.registerPlugin("WVLeaderSharedModule", WVLeaderSharedModule.class);
        WVPluginManager.registerPlugin("CNGLBluetooth", CNGLPrinterJSBridgeManager.class);
    }
}
