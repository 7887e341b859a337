package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco runs without its native code (Java memory chunks and decoders; the build has no native
 * transcoder) and must be initialised before drawee views are used.
 */
public class FrescoInitJob implements IInitJob {
    @Override
    public void execute(String value) {
        Fresco.initialize(MainApplication.getInstance(), ImagePipelineConfig.newBuilder(MainApplication.getInstance())
                .experiment().setNativeCodeDisabled(true).build());
    }
}
