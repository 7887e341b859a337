package com.milavan.wenger_base.databases;

import com.milavan.wenger_base.time.TimeService;

/**
 * Keeps the local event records to the last month.
 */
public class PreviousDataClear {
    public static final long MONTH_MILLIS = 30L * 24 * 3600 * 1000;

    public static void cleaningMonthAgo() {
        EventDataService.getInstance().deleteBefore(TimeService.currentTimeMillis() - MONTH_MILLIS);
    }
}
