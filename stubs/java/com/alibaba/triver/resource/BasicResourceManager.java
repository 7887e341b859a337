// Stand-in for the Triver SDK's basic package manager (outside SDK; absent from the tree): downloads
// an app's package URL through the container's HTTP transport (RVTransportService) into the
// package folder, and keeps the downloaded packages by app id.
package com.alibaba.triver.resource;

import android.os.Bundle;

import com.alibaba.ariver.commonability.file.H5FileUtil;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.utils.ResUtils;

import java.io.File;
import java.io.InputStream;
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
        String url = ResUtils.getPackUrl(appModel);
        int code = 0;
        String message = "package download failed";
        try {
            RVHttpResponse response = RVProxy.get(RVTransportService.class).httpRequest(
                    RVHttpRequest.newBuilder().method("GET").url(url).build());
            code = response.getStatusCode();
            if (code == 200) {
                File file = new File(ResUtils.getDir(RVProxy.get(RVEnvironmentService.class).getApplicationContext()),
                        ResUtils.packageUrl2FileName(url));
                try (InputStream in = response.getResStream()) {
                    if (H5FileUtil.copyToFile(in, file)) {
                        synchronized (this) {
                            installed.put(appModel.getAppId(), file.getAbsolutePath());
                        }
                        if (downloadCallback != null) {
                            downloadCallback.onFinish(file.getAbsolutePath());
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            message = String.valueOf(e);
        }
        if (downloadCallback != null) {
            downloadCallback.onFailed(url, code, message);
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
