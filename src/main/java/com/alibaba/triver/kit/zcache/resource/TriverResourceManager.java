/*
 * Routes each package request for a mini-app to one of three RVResourceManager delegates, chosen
 * by a per-AppModel module flag that ZCacheUtils stores: 0 for the ZCache manager, 1 for the
 * ZCache fallback manager, 2 for the basic manager. Before dispatching, isAvailable, downloadApp,
 * installApp and getInstallPath force the flag to 1 when the app has no pack data or ZCache is off
 * for its app key. The delegates move the flag themselves, so a fallback that sets 2 sends later
 * calls for the same AppModel to the basic manager. All three delegates are BasicResourceManager
 * instances until setZcacheProxy installs the ZCache pair.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.kit.api.utils.ResUtils;
import com.alibaba.triver.resource.BasicResourceManager;

import java.io.File;
import java.util.HashMap;

public class TriverResourceManager implements RVResourceManager{

    private static final String TAG = "AriverInt:TriverResourceManager";

    /**
     * These start as BasicResourceManager instances so dispatch works before setZcacheProxy is
     * called; only the first two are replaced there, and basicProxy stays the last link of the
     * chain.
     */
    private RVResourceManager zcacheProxy = new BasicResourceManager();
    private RVResourceManager zcacheFallbackProxy = new BasicResourceManager();
    private RVResourceManager basicProxy = new BasicResourceManager();

    /**
     * Installs the ZCache pair and chains them, so a miss in zcache falls to zcacheFallback and a
     * miss there falls to basicProxy; both arguments must be non-null, since each is dereferenced.
     */
    public void setZcacheProxy(RVResourceExtManager zcache, RVResourceExtManager zcacheFallback) {
        RVLogger.d(TAG,"setZcacheProxy is called");
        this.zcacheProxy = zcache;
        this.zcacheFallbackProxy = zcacheFallback;
        zcache.setZcacheFallbackResourceManager(zcacheFallback);
        zcacheFallback.setZcacheFallbackResourceManager(basicProxy);
    }

    @Override
    public boolean isAvailable(final AppModel appModel) {
        if (appModel == null) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "isAvailable but appmodel is null");
            return false;
        }
        // The same check repeats in the dispatching methods: with no pack entries or with ZCache
        // disabled for this app, the flag is pinned to 1, so flag 0 survives only for apps with
        // pack data and ZCache on, and a stored 2 is overwritten back to 1 here.
        HashMap<String, JSONObject> packData = ResUtils.parsePackData(appModel);
        if (packData == null || packData.size() == 0
            || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            ZCacheUtils.setResMngModule(appModel, 1);
        }
        boolean downloaded = false;
        // 0: zcache, 1: zcache fallback, 2: basic
        switch (ZCacheUtils.getResMngModule(appModel)) {
            case 0:
                downloaded = zcacheProxy.isAvailable(appModel);
                break;
            case 1:
                downloaded = zcacheFallbackProxy.isAvailable(appModel);
                break;
            case 2:
                downloaded = basicProxy.isAvailable(appModel);
                break;
            // An unrecognised flag value reports the package as not available.
            default:
                break;
        }
        return downloaded;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        // Download state is not tracked separately; a package counts as downloaded whenever the
        // chosen delegate can serve it.
        return isAvailable(appModel);
    }

    @Override
    public void downloadApp(final AppModel appModel, final boolean urgent,
        @Nullable final PackageDownloadCallback downloadCallback, final Bundle bundle) {
        // Without an app info model nothing is dispatched, and the callback gets a failure with
        // code 0 and empty strings.
        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (downloadCallback != null) {
                downloadCallback.onFailed("", 0, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "downloadApp but appmodel is null");
            return;
        }

        HashMap<String, JSONObject> packData = ResUtils.parsePackData(appModel);
        if (packData == null || packData.size() == 0
            || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            ZCacheUtils.setResMngModule(appModel, 1);
        }

        // The flag is read when the runnable runs, not when it is built, so a change made
        // meanwhile for the same AppModel decides the delegate. The extra bundle is not passed on;
        // delegates get the three-argument overload.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                switch (ZCacheUtils.getResMngModule(appModel)) {
                    case 0:
                        zcacheProxy.downloadApp(appModel, urgent, downloadCallback);
                        break;
                    case 1:
                        zcacheFallbackProxy.downloadApp(appModel, urgent, downloadCallback);
                        break;
                    case 2:
                        RVLogger.d(RVLogger.makeLogTag("TriverRes"), "downloadApp use basic");
                        basicProxy.downloadApp(appModel, urgent, downloadCallback);
                        break;
                    default:
                        break;
                }

            }
        };

        // From the main thread the work is posted to the URGENT executor and the callback fires
        // there later; from any other thread it runs inline, so the callback may fire before
        // downloadApp returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT).execute(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void downloadApp(final AppModel appModel, final boolean urgent,
        @Nullable final PackageDownloadCallback downloadCallback) {
        downloadApp(appModel, urgent, downloadCallback, null);
    }

    @Override
    public void installApp(final AppModel appModel, @Nullable PackageInstallCallback installCallback) {
        // The trace section opened here is closed on both the early-return path and the normal
        // exit.
        String traceName = "TR_installApp" + (appModel != null ? appModel.getAppId() : null);
        RVTraceUtils.traceBeginSection(traceName);
        if (appModel == null || appModel.getAppInfoModel() == null) {
            if (installCallback != null) {
                installCallback.onResult(false, "");
            }
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "installApp but appmodel is null");
            RVTraceUtils.traceEndSection(traceName);
            return;
        }
        RVProxy.get(RVMonitor.class).flowLog("START_INSTALL_APP", "", "Package", appModel.getAppId(), null, null);
        HashMap<String, JSONObject> packData = ResUtils.parsePackData(appModel);
        if (packData == null || packData.size() == 0
            || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            ZCacheUtils.setResMngModule(appModel, 1);
        }
        switch (ZCacheUtils.getResMngModule(appModel)) {
            case 0:
                zcacheProxy.installApp(appModel, installCallback);
                break;
            case 1:
                zcacheFallbackProxy.installApp(appModel, installCallback);
                break;
            case 2:
                // Under flag 2 an already available package is reported directly as installed at
                // the file named after its pack URL inside the ResUtils directory, and nothing is
                // reported when installCallback is null; only an unavailable package is handed to
                // the basic manager to install.
                if (isAvailable(appModel)) {
                    if (installCallback != null) {
                        RVProxy.get(RVMonitor.class).flowLog("INSTALL_APP_SUCCESS", "use http", "Package", appModel.getAppId(), null, null);
                        Application context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                        installCallback.onResult(true, new File(ResUtils.getDir(context), ResUtils.packageUrl2FileName(
                                ResUtils.getPackUrl(appModel))).getAbsolutePath());
                    }
                } else {
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "installApp use basic");
                    basicProxy.installApp(appModel, installCallback);
                }
                break;
            default:
                break;
        }
        RVTraceUtils.traceEndSection(traceName);
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        String path = "";
        // An unavailable package yields null, while an unknown flag value falls through the switch
        // and yields the empty string.
        if (appModel == null || !isAvailable(appModel)) {
            return null;
        }
        HashMap<String, JSONObject> packData = ResUtils.parsePackData(appModel);
        if (packData == null || packData.size() == 0
            || !RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(appModel.getAppId())) {
            ZCacheUtils.setResMngModule(appModel, 1);
        }
        switch (ZCacheUtils.getResMngModule(appModel)) {
            case 0:
                path = zcacheProxy.getInstallPath(appModel);
                break;
            case 1:
                path = zcacheFallbackProxy.getInstallPath(appModel);
                break;
            case 2:
                path = basicProxy.getInstallPath(appModel);
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "getInstallPath use basic, res=" + path);
                break;
            default:
                break;
        }
        return path;
    }

    @Override
    public void deleteDownloadPackage(final AppModel appModel) {
        if (appModel == null) {
            return;
        }
        RVLogger.d(TAG, "deleteDownloadPackage");
        // Unlike the other dispatchers, the stored flag is used as is, without the pack data and
        // ZCache check, so deletion goes to whichever delegate the flag currently names.
        switch (ZCacheUtils.getResMngModule(appModel)) {
            case 0:
                zcacheProxy.deleteDownloadPackage(appModel);
                break;
            case 1:
                zcacheFallbackProxy.deleteDownloadPackage(appModel);
                break;
            case 2:
                basicProxy.deleteDownloadPackage(appModel);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for any id.
     */
    @Override
    public void deleteInstallStatus(String id) {
    }

    /**
     * Always reports no installed version, for any app id.
     */
    @Override
    @Nullable
    public String getInstalledAppVersion(String appId) {
        return null;
    }

}
