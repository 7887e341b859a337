/*
 * Scheduled init job that only calls XoneManager.getInstance(), ignoring both the string argument
 * and the returned instance.
 */
package com.milavan.cntec.leader.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.module.xone.XoneManager;

/**
 * 文配的初始化
 */

public class WengerInitJob implements IInitJob {
    @Override
    public void execute(String s) {
        XoneManager.getInstance();
    }
}
