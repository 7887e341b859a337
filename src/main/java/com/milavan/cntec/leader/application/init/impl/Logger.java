package com.milavan.cntec.leader.application.init.impl;

import com.alibaba.android.common.ILogger;

/**
 * The "common_logger" service; like com.milavan.android.updatemanager.log.Logger every method is
 * empty, so messages routed here are dropped.
 */
public class Logger implements ILogger {

    @Override
    public void logd(String tag, String message) {
    }

    @Override
    public void loge(String tag, String message, Exception e) {
    }

    @Override
    public void loge(String tag, String message) {
    }

    @Override
    public void logi(String tag, String message) {
    }

    @Override
    public void logw(String tag, String message) {
    }
}
