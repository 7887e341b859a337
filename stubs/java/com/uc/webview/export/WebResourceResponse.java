// Stand-in for the UC web core's resource response (com.uc.webview.export, not served).
package com.uc.webview.export;

import java.io.InputStream;
import java.util.Map;

/** A response a client serves instead of the network; handed on to the system WebView. */
public class WebResourceResponse {

    private final String mMimeType;
    private final String mEncoding;
    private final InputStream mData;
    private Map<String, String> mResponseHeaders;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mMimeType = mimeType;
        this.mEncoding = encoding;
        this.mData = data;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.mResponseHeaders = headers;
    }

    android.webkit.WebResourceResponse toSystem() {
        android.webkit.WebResourceResponse response = new android.webkit.WebResourceResponse(mMimeType, mEncoding, mData);
        if (mResponseHeaders != null) {
            response.setResponseHeaders(mResponseHeaders);
        }
        return response;
    }
}
