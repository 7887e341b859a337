/*
 * An init job that initialises Downloader with the MainApplication instance each time it runs.
 */
package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.taobao.downloader.Downloader;

public class DownloaderInitJob implements IInitJob {

    @Override
    public void execute(String paramString) {

        Downloader.init(MainApplication.getInstance());
    }
}
