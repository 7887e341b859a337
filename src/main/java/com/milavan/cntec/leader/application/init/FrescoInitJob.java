package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Fresco uses its default settings and must be initialised before drawee views are used.
 */
public class FrescoInitJob implements IInitJob {
    @Override
    public void execute(String value) {
        Fresco.initialize(MainApplication.getInstance());
    }
}
