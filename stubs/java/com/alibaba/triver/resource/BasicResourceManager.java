// Stand-in for the Triver SDK's basic package manager (outside SDK; absent from the tree): keeps
// installed packages by app id; the stand-in host has no package server, so downloads fail.
package com.alibaba.triver.resource;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

import java.util.HashMap;
import java.util.Map;

public class BasicResourceManager implements RVResourceManager {
    private final Map<String, String> installed = new HashMap<>();

    @Override
    public synchronized boolean isAvailable(AppModel appModel) {
        return appModel != null && installed.containsKey(appModel.getAppId());
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        return isAvailable(appModel);
    }

    @Override
    public void downloadApp(AppModel appModel, boolean urgent, PackageDownloadCallback downloadCallback) {
        downloadApp(appModel, urgent, downloadCallback, null);
    }

    @Override
    public void downloadApp(AppModel appModel, boolean urgent, PackageDownloadCallback downloadCallback, Bundle bundle) {
        if (downloadCallback != null) {
            downloadCallback.onFailed(appModel == null ? null : appModel.getAppId(), 404, "no package server");
        }
    }

    @Override
    public synchronized void installApp(AppModel appModel, PackageInstallCallback installCallback) {
        String path = installed.get(appModel == null ? null : appModel.getAppId());
        if (installCallback != null) {
            installCallback.onResult(path != null, path);
        }
    }

    @Override
    public synchronized String getInstallPath(AppModel appModel) {
        return appModel == null ? null : installed.get(appModel.getAppId());
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
    }

    @Override
    public synchronized void deleteInstallStatus(String id) {
        installed.remove(id);
    }

    @Override
    public String getInstalledAppVersion(String appId) {
        return null;
    }
}
