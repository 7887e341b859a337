/*
 * No-op ILogger: every log method has an empty body, so messages sent through it are discarded.
 * LogManager and LoggerServiceProxy hand it out as the logger.
 */
package com.milavan.android.updatemanager.log;

import com.alibaba.android.common.ILogger;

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
