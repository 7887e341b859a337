// Stand-in for the Ariver container's gateway request parameters (outside SDK).
package com.alibaba.ariver.app.api.mtop;

import java.util.HashMap;
import java.util.Map;

public class SendMtopParams {
    public final String appId;
    public final String mtopInstanceId;
    public String api;
    public String v;
    public boolean needLogin;
    public final Map<String, Object> data = new HashMap<>();

    public SendMtopParams(String appId, String mtopInstanceId) {
        this.appId = appId;
        this.mtopInstanceId = mtopInstanceId;
    }

    public void addData(String key, Object value) {
        data.put(key, value);
    }
}
