// Stand-in for com.alibaba.android.common: the "common_logger" service.
package com.alibaba.android.common;

public interface ILogger {
    void logd(String tag, String message);

    void loge(String tag, String message, Exception e);

    void loge(String tag, String message);

    void logi(String tag, String message);

    void logw(String tag, String message);
}
