package com.milavan.cntec.leader.application.init;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.triver.Triver;
import com.alibaba.triver.ebiz.EbizManifest;
import com.alibaba.triver.inside.impl.jswindwane.TriverAuthJsPlugin;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.triver.AriverManifest;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the mini-app container up with the app's manifest (proxies, JS APIs, extensions) and the
 * shop JS APIs of EbizManifest, and gives web pages the mini-app authorization plugin
 * ("TriverAuthJsPlugin").
 */
public class TriverInitJob implements IInitJob {

    @Override
    public void execute(String processName) {
        List<RVManifest> manifests = new ArrayList<>();
        manifests.add(new AriverManifest());
        manifests.add(new EbizManifest());
        Triver.init(AppInfo.INSTANCE.application(), manifests);
        WVPluginManager.registerPlugin("TriverAuthJsPlugin", TriverAuthJsPlugin.class);
    }
}
