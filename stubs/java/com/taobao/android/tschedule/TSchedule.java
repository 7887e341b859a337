// Stand-in for the TSchedule data-prefetch scheduler (outside SDK): keeps data prefetched per
// page URL; a preload request reports a hit with that data, or a miss.
package com.taobao.android.tschedule;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tscheduleprotocol.ScheduleProtocolCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSchedule {
    private static final Map<String, HashMap<String, String>> sPrefetched = new HashMap<>();

    public static synchronized void putPrefetched(String url, HashMap<String, String> data) {
        sPrefetched.put(url, data);
    }

    public static boolean preloadWithConfig(String bizName, String url, List<JSONObject> config, ScheduleProtocolCallback callback) {
        if (url == null || config == null || config.isEmpty()) {
            return false;
        }
        HashMap<String, String> data;
        synchronized (TSchedule.class) {
            data = sPrefetched.get(url);
        }
        if (callback != null) {
            callback.onPreload(data == null ? ScheduleProtocolCallback.ScheduleProtocolCallbackType.TYPE_MISS
                    : ScheduleProtocolCallback.ScheduleProtocolCallbackType.TYPE_HIT, data);
        }
        return true;
    }
}
