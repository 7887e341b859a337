package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;

/**
 * Place of the file-upload SDK's setup. The app uploads only through module/oss/UploadManager,
 * which takes its settings per upload from the upload-config request, so there is nothing to set
 * up here: running it has no effect, like AppKeyJob.
 */
public class UploaderInitJob implements IInitJob {
    @Override
    public void execute(String s) {
    }
}
