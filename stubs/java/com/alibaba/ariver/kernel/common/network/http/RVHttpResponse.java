// Stand-in for the Ariver container's HTTP response (outside SDK).
package com.alibaba.ariver.kernel.common.network.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class RVHttpResponse {
    private final int statusCode;
    private final Map<String, List<String>> headers;
    private final InputStream resStream;

    public RVHttpResponse(int statusCode, Map<String, List<String>> headers, InputStream resStream) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.resStream = resStream;
    }

    public int getStatusCode() { return statusCode; }
    public Map<String, List<String>> getHeaders() { return headers; }
    public InputStream getResStream() { return resStream; }
}
