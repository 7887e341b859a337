/*
 * Preloads app info and dynamic plugins for a set of app ids when the scheduler fires the
 * PRELOAD_RESOURCE or CLOSE_APP point. The caller's map of app id to requested plugin array is
 * merged with the top app ids. One background task then works through it one app at a time,
 * removing each entry before moving on. An app whose stored info is missing or older than the sync
 * cutoff is refreshed over the network, and any other app uses its stored info. A
 * shared-preference timestamp throttles how often a run may start.
 */
package com.alibaba.triver.preload.impl.render;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.appinfo.AppUpdaterFactory;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.prepare.UpdateMode;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.appinfo.core.AppRequestParams;
import com.alibaba.triver.appinfo.core.PluginInfoCenter;
import com.alibaba.triver.appinfo.storage.AppInfoDao;
import com.alibaba.triver.appinfo.storage.AppInfoStorage;
import com.alibaba.triver.appinfo.utils.AppInfoMonitorUtils;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.utils.SPUtils;
import com.alibaba.triver.point.GetTopAppPoint;
import com.alibaba.triver.preload.IDynamicPluginParam;
import com.alibaba.triver.utils.CommonUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AppResourcePreloadJob implements IPreloadJob<Object> {

    @Override
    public Class<Object> getResultClazz() {
        // preLoad returns null on every path, so there is no typed result to report.
        return null;
    }

    @Override
    @ThreadType(ExecutorType.NORMAL)
    public Object preLoad(Map<String, Object> createParam, PreloadScheduler.PointType pointType) {
        try {
            // When app-info preload is switched off, every point type is ignored.
            if (!CommonUtils.closeAppInfoPreload()) {
                if (PreloadScheduler.PointType.PRELOAD_RESOURCE.equals(pointType)) {
                    // isResourceNeedPreload is evaluated last because it records a new timestamp
                    // when it returns true, so a call with no data does not use up the throttle
                    // window.
                    if (createParam != null && isResourceNeedPreload()) {
                        resourcePreload(createParam);
                    }
                } else if (PreloadScheduler.PointType.CLOSE_APP.equals(pointType)) {
                    if (createParam.get("appIds") != null && isResourceNeedPreload()) {
                        // On app close the app-id map sits under the "appIds" key and must be a
                        // fastjson JSONObject, which is a Map; any other type fails the cast and
                        // is logged below.
                        JSONObject resourceData = (JSONObject) createParam.get("appIds");
                        resourcePreload(resourceData);
                    }

                }
            }
        } catch (Throwable e) {
            // Any failure, including a failed cast, is only logged, and the job still returns
            // null.
            RVLogger.e("AriverTriver", "preload resource: " , e);
        }

        return null;
    }

    /**
     * Merges the top apps into the given map and hands the whole map to one background task.
     */
    private void resourcePreload(Map<String, Object> createParam) {
        Set<String> topAppIds = ExtensionPoint.as(GetTopAppPoint.class).create().getTopApp();
        if (topAppIds == null || topAppIds.isEmpty()) {
            topAppIds = new HashSet<>();
        }

        // A non-null map is used as is, so the entries added here and removed later change the
        // caller's own map.
        final Map<String, Object> newData = ((createParam == null) ? new HashMap<>() : createParam);
        for (String item : topAppIds) {
            // A top app gets an empty plugin array, replacing any array the caller supplied for
            // the same id, so checkDynamicPlugins does nothing for it.
            newData.put(item, new JSONArray());
        }


        if (newData.size() > 0) {
            final AppRequestParams params = new AppRequestParams();
            params.extRequest = new HashMap<>();
            // The cutoff is computed once, before queueing, so every app in this run is compared
            // against the same moment.
            final long maxSyncTimeStamp = getMaxSyncTimeStamp();
            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
                @Override
                public void run() {
                    // The delay bound goes to every network request in the run, and each request
                    // sleeps a random part of it.
                    int delayTimeSec = CommonUtils.getDelayTimeSec();
                    singleResourcePreload(newData, maxSyncTimeStamp, params, delayTimeSec);
                }
            });
        }
    }

    /**
     * Takes whichever key the map iterator yields first, handles that app, removes it and calls
     * itself again until the map is empty. On the network path the next step runs from the updater
     * callback. On the local path it recurses directly, so the stack grows by one frame per
     * locally served app.
     */
    private void singleResourcePreload(final Map<String, Object> data, final long maxSyncTimeStamp, final AppRequestParams params, final int delayTimeSec) {
        if (data.keySet().size() > 0) {
            final String appId = data.keySet().iterator().next();
            AppInfoDao appInfoDao = AppInfoStorage.getInstance().selectInfoById(appId, "*");
            // With the default cutoff of 86400 s, an app last requested 25 hours ago is refreshed
            // and one requested 23 hours ago is served locally. A timestamp exactly equal to the
            // cutoff counts as stale.
            if (appInfoDao == null || appInfoDao.lastRequestTimeStamp <= maxSyncTimeStamp) {
                // Sleeping before each request spreads the network calls over time on this worker
                // thread.
                randomDelay(delayTimeSec);
                // params is shared by the whole run, so mainRequest is overwritten for each app.
                params.mainRequest = new Pair<>(appId, "*");
                UpdateAppParam updateAppParam = new UpdateAppParam(params.mainRequest.first, params.mainRequest.second);
                updateAppParam.setForce(true);
                updateAppParam.setUpdateMode(UpdateMode.ASYNC);
                updateAppParam.setRequestApps(params.extRequest);
                Bundle extras = new Bundle();
                extras.putBoolean("mtopDefault", true);
                extras.putString("request_scene", "preload");
                updateAppParam.setExtras(extras);
                // Without an updater the app is skipped, and the chain still moves on to the next
                // key.
                IAppUpdater appUpdater = AppUpdaterFactory.createUpdater(params.mainRequest.first, new Bundle());
                if (null != appUpdater) {
                    appUpdater.updateApp(updateAppParam, new UpdateAppCallback() {
                        @Override
                        public void onSuccess(List<AppModel> appInfos) {
                            AppInfoMonitorUtils.monitorPreloadAppInfo(true, appId, null, null, "network");
                            if (appInfos != null) {
                                for (AppModel appModel : appInfos) {
                                    // Each step is wrapped on its own so that one bad model does
                                    // not stop plugin checks or the rest of the chain.
                                    try {
                                        checkPackage(appModel);
                                    } catch (Exception e) {
                                        RVLogger.e("AriverTriver", "checkPackage: " , e);
                                    }
                                    try {
                                        checkDynamicPlugins(appModel, params.startParams, (JSONArray)data.get(appId));
                                    } catch (Exception e) {
                                        RVLogger.w(Log.getStackTraceString(e));
                                    }
                                }
                            }
                            // Removing the key before recursing is what moves the chain forward;
                            // leaving it in would pick the same app again forever.
                            data.remove(appId);
                            singleResourcePreload(data, maxSyncTimeStamp, params, delayTimeSec);
                        }

                        @Override
                        public void onError(UpdateAppException e) {
                            AppInfoMonitorUtils.monitorPreloadAppInfo(false, appId, e.getCode(), e.getMessage(), "network");
                            data.remove(appId);
                            singleResourcePreload(data, maxSyncTimeStamp, params, delayTimeSec);
                        }
                    });
                } else {
                    data.remove(appId);
                    singleResourcePreload(data, maxSyncTimeStamp, params, delayTimeSec);
                }
            } else {
                // Unlike the network callback, these calls are not wrapped, so an exception here
                // leaves this run and the remaining apps are not processed.
                checkPackage(appInfoDao.appInfo);
                checkDynamicPlugins(appInfoDao.appInfo, params.startParams, (JSONArray)data.get(appId));
                AppInfoMonitorUtils.monitorPreloadAppInfo(true, appId, null, null, "local");
                data.remove(appId);
                singleResourcePreload(data, maxSyncTimeStamp, params, delayTimeSec);
            }
        }
    }

    /**
     * Each plugins item carries "pluginId" and "requireVersion". Only items that the app does not
     * declare statically and that PluginInfoCenter has no info for at that version are requested.
     * updateDynamicPlugin is still called when nothing remains to request.
     */
    private void checkDynamicPlugins(AppModel appModel, Bundle startParams,JSONArray plugins) {
        if (plugins == null || plugins.size() == 0) {
            return;
        }
        Set<String> staticPlugins = new HashSet<>();
        if (appModel.getAppInfoModel().getPlugins() != null) {
            for (PluginModel pluginModel : appModel.getAppInfoModel().getPlugins()) {
                staticPlugins.add(pluginModel.getAppId());
            }
        }
        JSONArray requestArray = new JSONArray();
        for (int i = 0, size = plugins.size(); i < size; i++) {
            JSONObject item = plugins.getJSONObject(i);
            if (!staticPlugins.contains(item.getString("pluginId"))) {
                PluginModel pluginModel = PluginInfoCenter.getPluginInfo(item.getString("pluginId"), item.getString("requireVersion"));
                if (pluginModel == null) {
                    requestArray.add(item);
                }
            }
        }
        updateDynamicPlugin(appModel, startParams, requestArray, RVProxy.get(IDynamicPluginParam.class).addParam());
    }


    public void updateDynamicPlugin(AppModel appModel, Bundle startParams, JSONArray requestArray, JSONObject extParams) {
        // Fetched plugin info is saved one by one before availability is checked, and the download
        // callbacks ignore the outcome.
        List<PluginModel> pluginModels = PluginInfoCenter.updatePluginInfo(appModel, startParams, requestArray, extParams);
        if (pluginModels != null) {
            for (PluginModel item : pluginModels) {
                PluginInfoCenter.savePluginInfo(item);
            }
            RVPluginResourceManager pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
            if (!pluginResourceManager.isAvailable(pluginModels)) {
                pluginResourceManager.downloadPlugins(pluginModels, new PluginDownloadCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onSingleFailed(PluginModel plugin, int code, String message) {

                    }
                });
            }
        }
    }

    private void checkPackage(AppModel appModel){
    }

    /**
     * Returns the epoch-millisecond cutoff that stored app info must be newer than. For example, a
     * maxSyncSeconds of "3600" gives now minus 3,600,000 ms. A value that is missing, empty, zero,
     * negative or unparsable falls back to 86400 s, which is one day.
     */
    private long getMaxSyncTimeStamp() {
        long maxSyncSeconds = -1L;
        Map<String, String> map = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_common_config");
        if (map != null && !map.isEmpty()) {
            try {
                String maxSyncSecondsStr = map.get("maxSyncSeconds");
                if (!TextUtils.isEmpty(maxSyncSecondsStr)) {
                    maxSyncSeconds = Long.parseLong(maxSyncSecondsStr);
                }
            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter","updateLoadSeconds error", e);
            }
        }

        long currentTimeMillis = System.currentTimeMillis();
        long realSeconds = (maxSyncSeconds > 0) ? maxSyncSeconds : 86400L;
        long maxSyncTimeStamp = currentTimeMillis - realSeconds * 1000L;
        return maxSyncTimeStamp;
    }

    /**
     * Allows a run only if the last recorded start is older than the configured check time, and
     * records now when it allows one. For example, with a check time of 600 s, a run 5 minutes ago
     * gives false and a run 11 minutes ago gives true. A stored value of -1 means no run has been
     * recorded yet.
     */
    private static Boolean isResourceNeedPreload() {
        long lastResourcePreloadTimeStamp = SPUtils.readLong("lastResourcePreloadTimeStamp", -1L);
        long minSecondsFromLast = CommonUtils.getAppInfoPreloadCheckTime();
        if (lastResourcePreloadTimeStamp != -1L && lastResourcePreloadTimeStamp >= System.currentTimeMillis() - minSecondsFromLast * 1000) {
            return false;
        }
        SPUtils.writeLong("lastResourcePreloadTimeStamp", System.currentTimeMillis());
        return true;
    }

    private void randomDelay(int delayTimeSec) {
        Random random = new Random();
        double randomFactor = random.nextDouble();
        // The factor is in [0, 1), so the sleep is below delayTimeSec seconds. For example, 10 s
        // with a factor of 0.25 gives 2500 ms.
        long randomDelayTimeMill = (long) (delayTimeSec * randomFactor * 1000);
        try {
            // If the sleep is interrupted, the exception is only logged and the request goes ahead
            // at once.
            Thread.sleep(randomDelayTimeMill);
        } catch (Exception ex) {
            RVLogger.e("AriverTriver","delay error", ex);
        }
    }

    @Override
    public String getJobName() {
        return "app-resource-preload";
    }
}
