/*
 * Initializes Fresco with the application instance when the scheduler runs this job.
 */
package com.milavan.cntec.leader.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoInitJob implements IInitJob {

    @Override
    public void execute(String s) {
        Fresco.initialize(MainApplication.getInstance());
    }
}
