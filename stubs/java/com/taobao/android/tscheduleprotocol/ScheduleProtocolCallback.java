// Stand-in for the TSchedule prefetch callback (outside SDK).
package com.taobao.android.tscheduleprotocol;

import java.util.HashMap;

public interface ScheduleProtocolCallback {
    enum ScheduleProtocolCallbackType {
        TYPE_HIT, TYPE_MISS
    }

    void onPreload(ScheduleProtocolCallbackType type, HashMap<String, String> data);
}
