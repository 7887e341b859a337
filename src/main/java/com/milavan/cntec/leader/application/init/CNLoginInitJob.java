/*
 * An init job that only calls CNGLLoginCenter.getInstance, which creates or fetches that instance.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.module.cnlogin.CNGLLoginCenter;

public class CNLoginInitJob implements IInitJob {
    @Override
    public void execute(String value) {
        CNGLLoginCenter.getInstance();
    }
}
