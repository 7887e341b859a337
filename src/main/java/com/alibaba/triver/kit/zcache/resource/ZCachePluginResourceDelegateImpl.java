/*
 * Checks, downloads and locates plugin packages through ZCache only. Each method first picks the
 * plugin's package URL, the new one when TRiverUtils reports the app as appx2 and the old one
 * otherwise, then uses it as the key for ZCache's remote path lookup. downloadApp does the update
 * synchronously, and downloadAppAsync runs it on an executor and reports through a callback.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.resource.InnerPluginDownloadCallback;
import com.alibaba.triver.resource.PluginResourceDelegate;

/**
 * 检查, 下载, 获取资源路径的service, and 增加ZCACHE查询逻辑
 */
public class ZCachePluginResourceDelegateImpl implements PluginResourceDelegate {

    private static final String TAG = "ZCachePluginResourceDelegateImpl";

    @Override
    public boolean isAvailable(AppModel appModel, PluginModel pluginModel) {
        if (null == pluginModel) {
            return false;
        }
        String packageUrl;
        // The same URL choice is made in every method here, since a plugin updated under one URL
        // is only found by a lookup keyed on that same URL.
        if (TRiverUtils.isAppx2(appModel)) {
            packageUrl = pluginModel.getNewPackageUrl();
        } else {
            packageUrl = pluginModel.getPackageUrl();
        }
        if (TextUtils.isEmpty(packageUrl)) {
            return false;
        }
        // 检查ZCACHE缓存
        String zCachePath = ZCacheUtils.getZcacheFilePathRemote(pluginModel.getAppId(), packageUrl, "");

        if (!TextUtils.isEmpty(zCachePath)) {
            RVLogger.d(TAG, pluginModel.getAppId() + " plugin isAvailable use zcache fallback");
            return true;
        } else {

            return false;
        }
    }

    @Override
    public String downloadApp(AppModel appModel, PluginModel pluginModel) {
        if (null == pluginModel) {
            return "";
        }
        String packageUrl;
        if (TRiverUtils.isAppx2(appModel)) {
            packageUrl = pluginModel.getNewPackageUrl();
        } else {
            packageUrl = pluginModel.getPackageUrl();
        }

        // The empty string doubles as the failure result; a null plugin, a null result bundle, a
        // missing error entry or a non-zero errCode all end with it.
        String path = "";
        Bundle localResult = RVProxy.get(IZCacheProxy.class).updatePackRemote(packageUrl, "", 6);
        if (localResult != null && localResult.get("error") != null && ((com.taobao.zcachecorewrapper.model.Error)localResult.get("error")).errCode == 0) {
            path = ZCacheUtils.getZcacheFilePathRemote(pluginModel.getAppId(), packageUrl, "");
            RVLogger.d(TAG, pluginModel.getAppId() + " downloadPlugin use zcache fallback succ.");
        }

        return path;
    }

    @Override
    public String downloadAppAsync(final AppModel appModel, final PluginModel pluginModel, final InnerPluginDownloadCallback callback) {

        // The download runs on the URGENT_DISPLAY executor, so callback is invoked on that thread
        // and must be non-null; an empty path from downloadApp reports failure with code 1.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.URGENT_DISPLAY).execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(downloadApp(appModel, pluginModel))) {
                    callback.onFailed(pluginModel, 1, "basic download failed");
                } else {
                    callback.onSuccess(pluginModel);
                }
            }
        });
        // Returns null at once; the outcome arrives only through the callback.
        return null;
    }

    @Override
    public String getInstallPath(AppModel appModel, PluginModel pluginModel) {
        // Unlike downloadApp, a missing plugin or package URL gives null rather than an empty
        // string.
        if (null == pluginModel) {
            return null;
        }
        String packageUrl;
        if (TRiverUtils.isAppx2(appModel)) {
            packageUrl = pluginModel.getNewPackageUrl();
        } else {
            packageUrl = pluginModel.getPackageUrl();
        }
        if (TextUtils.isEmpty(packageUrl)) {
            return null;
        }

        return ZCacheUtils.getZcacheFilePathRemote(pluginModel.getAppId(), packageUrl, "");
    }
}
