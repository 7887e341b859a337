// Stand-in for the Ariver container's package download callback (outside SDK).
package com.alibaba.ariver.resource.api;

public interface PackageDownloadCallback {
    void onFinish(String path);

    void onFailed(String url, int errorCode, String errorMessage);
}
