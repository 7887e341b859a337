// Stand-in for the Ariver container's HTTP request (outside SDK).
package com.alibaba.ariver.kernel.common.network.http;

import java.util.HashMap;
import java.util.Map;

public class RVHttpRequest {
    private String method = "GET";
    private String url;
    private byte[] requestData;
    private int timeout = 10000;
    private Map<String, String> headers = new HashMap<>();
    private final Map<String, Object> extParams = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getMethod() { return method; }
    public String getUrl() { return url; }
    public byte[] getRequestData() { return requestData; }
    public int getTimeout() { return timeout; }
    public Map<String, String> getHeaders() { return headers; }

    public void addExtParams(String key, Object value) {
        extParams.put(key, value);
    }

    public static class Builder {
        private final RVHttpRequest request = new RVHttpRequest();

        public Builder method(String method) { request.method = method; return this; }
        public Builder url(String url) { request.url = url; return this; }
        public Builder requestData(byte[] data) { request.requestData = data; return this; }
        public Builder timeout(int timeout) { request.timeout = timeout; return this; }
        public Builder headers(Map<String, String> headers) { request.headers = headers == null ? new HashMap<String, String>() : headers; return this; }

        public RVHttpRequest build() {
            return request;
        }
    }
}
