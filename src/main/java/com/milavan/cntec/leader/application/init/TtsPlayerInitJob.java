package com.milavan.cntec.leader.application.init;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.tts.TtsPlayer;

/**
 * Warms the speech player up, so its client is set up before the first push asks it to speak.
 */
public class TtsPlayerInitJob implements IInitJob {
    @Override
    public void execute(String value) {
        TtsPlayer.getInstance(MainApplication.getInstance());
    }
}
