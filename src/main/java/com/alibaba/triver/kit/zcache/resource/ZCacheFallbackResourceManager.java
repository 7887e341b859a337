/*
 * Serves app packages from ZCache and hands off to a basic resource manager when ZCache cannot.
 * Availability, install and install path all rest on a remote ZCache file-path lookup for the app
 * id and pack URL, where a non-empty path means the package is present. Success sets the AppModel
 * module flag to 1 and a hand-off sets it to 2, which is how TriverResourceManager routes later
 * calls for that app. The hand-off target comes from setZcacheFallbackResourceManager and must be
 * set before any miss occurs.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.kit.api.utils.ResUtils;
import com.alibaba.triver.resource.TriverResourceMonitor;

public class ZCacheFallbackResourceManager implements RVResourceExtManager{

    private static final String TAG = "ZCacheFallbackResourceManager";

    /**
     * Target for misses; while it is null a miss is logged, but no download or install is started
     * and the callback is not called.
     */
    private RVResourceManager basicResourceManager;

    @Override
    public boolean isAvailable(AppModel appModel) {
        // appModel is dereferenced without a null check; TriverResourceManager rejects null before
        // dispatching here.
        String path = ZCacheUtils.getZcacheFilePathRemote(appModel.getAppId(), ResUtils.getPackUrl(appModel), "");
        if (!TextUtils.isEmpty(path)) {
            RVLogger.d(TAG, appModel.getAppId() + " isAvailable use zCache");
            return true;
        }
        return false;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        return isAvailable(appModel);
    }

    @Override
    public void downloadApp(AppModel appModel, boolean urgent, @Nullable PackageDownloadCallback downloadCallback, Bundle extra) {
        // Asks ZCache to update this pack URL and reads the result bundle it returns.
        Bundle localResult = RVProxy.get(IZCacheProxy.class).updatePackRemote(ResUtils.getPackUrl(appModel), "", 6);
        // Only a bundle carrying an error entry whose errCode is 0 counts as success; a null
        // bundle, a missing entry or any other code records a hit-rate miss and takes the basic
        // path.
        if (localResult == null || localResult.get("error") == null || ((com.taobao.zcachecorewrapper.model.Error)localResult.get("error")).errCode != 0) {
            TriverResourceMonitor.resourceHitRate(appModel, false, true, "UPDATE_PACK_RETURN_NULL");
            RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_FAILED", "use zCache with bundle null 降级http下载", "Package", appModel.getAppId(), null, null);
            RVLogger.d(TAG, appModel.getAppId() + " downloadApp use basic sadly.");
            if (basicResourceManager != null) {
                // The flag is moved to 2 before the call, so later requests for this app also go
                // to the basic manager.
                ZCacheUtils.setResMngModule(appModel, 2);
                basicResourceManager.downloadApp(appModel, urgent, downloadCallback);
            }
        } else {
            TriverResourceMonitor.resourceHitRate(appModel, true, true, "");
            RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_APP_SUCCESS", "use zCache", "Package", appModel.getAppId(), null, null);
            RVLogger.d(TAG, appModel.getAppId() + " downloadApp use zcache succ.");
            ZCacheUtils.setResMngModule(appModel, 1);
            if (downloadCallback != null) {
                // The path given to the callback comes from a fresh lookup after the update, not
                // from the result bundle.
                downloadCallback.onFinish(ZCacheUtils.getZcacheFilePathRemote(appModel.getAppId(), ResUtils.getPackUrl(appModel), ""));
            }
        }
    }

    @Override
    public void downloadApp(AppModel appModel, boolean urgent, @Nullable PackageDownloadCallback downloadCallback) {
        downloadApp(appModel, urgent, downloadCallback, null);
    }

    @Override
    public void installApp(AppModel appModel, @Nullable PackageInstallCallback installCallback) {
        // A non-empty cached path counts as installed at that path; an empty one falls to the
        // basic manager.
        String path = ZCacheUtils.getZcacheFilePathRemote(appModel.getAppId(), ResUtils.getPackUrl(appModel), "");
        if (!TextUtils.isEmpty(path)) {
            RVLogger.d(TAG, appModel.getAppId() + " installApp use zcache succ.");
            RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_SUCCESS", "use zCache", "Package", appModel.getAppId(), null, null);
            ZCacheUtils.setResMngModule(appModel, 1);
            if (installCallback != null) {
                installCallback.onResult(true, path);
            }
        } else {
            RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_FAILED", "use zCache", "Package", appModel.getAppId(), null, null);
            RVLogger.d(TAG, appModel.getAppId() + " installApp use basic sadly.");
            if (basicResourceManager != null) {
                ZCacheUtils.setResMngModule(appModel, 2);
                basicResourceManager.installApp(appModel, installCallback);
            }
        }
    }


    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        if (appModel == null) {
            return;
        }
        String packUrl = ResUtils.getPackUrl(appModel);
        // Only the ZCache entry for the pack URL is removed; the basic manager is not asked to
        // delete anything.
        RVProxy.get(IZCacheProxy.class).removeAZCacheRemote(packUrl);
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        String path = ZCacheUtils.getZcacheFilePathRemote(appModel.getAppId(), ResUtils.getPackUrl(appModel), "");
        RVLogger.d(TAG, appModel.getAppId() + " getInstallPath use zcache. res = " + path);
        return path;
    }

    @Override
    public void setZcacheFallbackResourceManager(RVResourceManager resourceManager) {
        basicResourceManager = resourceManager;
    }

    @Override
    public void deleteInstallStatus(String id) {
    }

    @Nullable
    @Override
    public String getInstalledAppVersion(String appId) {
        return null;
    }

}
