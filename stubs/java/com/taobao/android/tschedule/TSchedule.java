// Stand-in for the TSchedule data-prefetch scheduler (outside SDK): nothing in this host prefetches
// data, so a preload request reports a miss.
package com.taobao.android.tschedule;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tscheduleprotocol.ScheduleProtocolCallback;

import java.util.List;

public class TSchedule {
    public static boolean preloadWithConfig(String bizName, String url, List<JSONObject> config, ScheduleProtocolCallback callback) {
        if (url == null || config == null || config.isEmpty()) {
            return false;
        }
        if (callback != null) {
            callback.onPreload(ScheduleProtocolCallback.ScheduleProtocolCallbackType.TYPE_MISS, null);
        }
        return true;
    }
}
