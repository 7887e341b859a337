/*
 * Startup job that initializes the Phenix image service with the application instance, ignoring
 * the string passed to execute.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.image.PhenixImageService;

public class PhenixImageInitJob implements IInitJob {
    @Override
    public void execute(String s) {
        PhenixImageService.init(MainApplication.getInstance());
    }
}
