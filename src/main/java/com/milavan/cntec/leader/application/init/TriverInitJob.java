package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.triver.Triver;
import com.alibaba.triver.ebiz.EbizManifest;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.triver.AriverManifest;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the mini-app container up with the app's manifest (proxies, JS APIs, extensions) and the
 * shop JS APIs of EbizManifest.
 */
public class TriverInitJob implements IInitJob {

    @Override
    public void execute(String processName) {
        List<RVManifest> manifests = new ArrayList<>();
        manifests.add(new AriverManifest());
        manifests.add(new EbizManifest());
        Triver.init(AppInfo.INSTANCE.application(), manifests);
    }
}
