// Stand-in for the Ariver container's package install callback (outside SDK).
package com.alibaba.ariver.resource.api;

public interface PackageInstallCallback {
    void onResult(boolean success, String installPath);
}
