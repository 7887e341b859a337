/*
 * Handles the static data prefetch hook. It checks the url, the config and the remote switch,
 * hands the config to TSchedule, and logs whether the prefetch started. It also registers a
 * callback that reports each hit or miss. Each callback result is flow-logged under the app id
 * taken from the url and stored through the prefetch result proxy. The method returns false for a
 * bad config or when the switch is off, and true otherwise.
 */
package com.alibaba.triver.kit.alibaba.prefetch;

import android.net.Uri;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IPrefetchResultProxy;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.point.DataPreloadPoint;
import com.taobao.android.tschedule.TSchedule;
import com.taobao.android.tscheduleprotocol.ScheduleProtocolCallback;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 静态预取
 */
public class DataPreloadExtension implements DataPreloadPoint {
    @Override
    public boolean onPreload(String url, long startToken, List<JSONObject> config) {
        // A null url, a null config or an empty config list is rejected before any parsing.
        if (url == null || config == null || config.size()<=0){
            RVProxy.get(RVMonitor.class).flowLog("PREFETCH_ERROR", "config error", "DataPrefetch", null, null, null);
            //拦截不处理、
            return false;
        }
        //拦截数据预加载事件、埋上前端监控、
        try {
            Uri uri = Uri.parse(url);
            String appId = TRiverUtils.getAppId(uri);
            // Anything thrown while parsing the url or reading the app id lands in the catch
            // below, and the method still returns true.
            if (!TROrangeController.enableDataPreload()){
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Prefetch", "dataPreload close");
                return false;
            }
            boolean result = TSchedule.preloadWithConfig("triver", url, config, new ScheduleProtocolCallback() {
                @Override
                public void onPreload(final ScheduleProtocolCallbackType scheduleProtocolCallbackType, HashMap<String, String> hashMap) {
                    try {
                        String id;
                        String info;
                        // Only TYPE_HIT counts as a hit; every other callback type is logged as
                        // PREFETCH_MISS.
                        if (scheduleProtocolCallbackType == ScheduleProtocolCallbackType.TYPE_HIT) {
                            id = "PREFETCH_HIT";
                        } else {
                            id = "PREFETCH_MISS";
                        }
                        if (hashMap != null) {
                            // Info is the type's string form, a colon and the map serialized as
                            // JSON; without a map it is the type alone.
                            info = scheduleProtocolCallbackType + ":" + JSON.toJSONString(hashMap);
                        } else {
                            info = scheduleProtocolCallbackType + "";
                        }
                        RVProxy.get(RVMonitor.class).flowLog(id, info, "DataPrefetch", appId, null, null);
                        final String finalId = id;
                        final String finalInfo = info;
                        // The id and the info are joined with a newline before being stored.
                        addResultIntoApp(finalId +"\n"+finalInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Prefetch", "static prefetch start : " + result);
            // result is TSchedule's own report of whether the prefetch began; either way the
            // method returns true.
            if (result){
                RVProxy.get(RVMonitor.class).flowLog("PREFETCH_START", "prefetch size "+config.size(), "DataPrefetch", appId, null, null);
            } else {
                RVProxy.get(RVMonitor.class).flowLog("PREFETCH_ERROR", "prefetch start error", "DataPrefetch", appId, null, null);
            }
        }catch (Exception e){
            RVLogger.e("Triver:Preload","DataPreloadExtension onPreload error",e);
        }
        //拦截预加载、
        return true;
    }

    /**
     * Stores a result string with a null first argument. Any Throwable is printed and swallowed,
     * so a callback never fails because of storage.
     */
    private static void addResultIntoApp(String result) {
        try {
            RVProxy.get(IPrefetchResultProxy.class).addStaticPrefetchResult(null,result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
