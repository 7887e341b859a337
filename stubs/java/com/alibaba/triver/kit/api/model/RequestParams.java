// Stand-in for the Triver SDK's gateway request parameters of the network proxy (outside SDK).
package com.alibaba.triver.kit.api.model;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    public String api;
    public String version;
    public boolean needLogin;
    public String mtopInstanceId;
    public Map<String, Object> data = new HashMap<>();

    public RequestParams(String api, String version) {
        this.api = api;
        this.version = version;
    }
}
