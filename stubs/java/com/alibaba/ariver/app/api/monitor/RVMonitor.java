// Stand-in for the Ariver container's monitor proxy (outside SDK).
package com.alibaba.ariver.app.api.monitor;

import com.alibaba.ariver.app.api.Page;

import java.util.Map;

public interface RVMonitor {
    void flowLog(String event, String message, String module, String appId, String pageUrl, Map<String, String> extras);

    void error(Page page, String code, String message, String module, Map<String, String> extras, Map<String, Object> values);
}
