// Stand-in for the Ariver container's package manager proxy (outside SDK): download, install and
// locate mini-app packages.
package com.alibaba.ariver.resource.api.proxy;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface RVResourceManager {
    boolean isAvailable(AppModel appModel);

    boolean isDownloaded(AppModel appModel);

    void downloadApp(AppModel appModel, boolean urgent, PackageDownloadCallback downloadCallback);

    void downloadApp(AppModel appModel, boolean urgent, PackageDownloadCallback downloadCallback, Bundle bundle);

    void installApp(AppModel appModel, PackageInstallCallback installCallback);

    String getInstallPath(AppModel appModel);

    void deleteDownloadPackage(AppModel appModel);

    void deleteInstallStatus(String id);

    String getInstalledAppVersion(String appId);
}
