/*
 * An init job that registers the CNWVLocation class with WVPluginManager under the plugin name
 * "WVLocation".
 */
package com.milavan.cntec.leader.application.init;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.module.windvane.jsbridge.CNWVLocation;

public class CNWVLocationJob implements IInitJob {

    @Override
    public void execute(String value) {

        WVPluginManager.registerPlugin("WVLocation",CNWVLocation.class);

    }
}
