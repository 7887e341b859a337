package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.weex.module.CNGLWeexPrinterManager;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;

/**
 * Starts the Weex engine and registers the app's Weex modules: the Bluetooth printer as
 * "CNGLBluetooth" (the name its page events carry: Weex.Event.CNGLBluetooth.*).
 */
public class WeexInitJob implements IInitJob {

    @Override
    public void execute(String value) {
        WXSDKEngine.initialize(MainApplication.getInstance(), new InitConfig.Builder().build());
        WXSDKEngine.registerModule("CNGLBluetooth", CNGLWeexPrinterManager.class);
    }
}
