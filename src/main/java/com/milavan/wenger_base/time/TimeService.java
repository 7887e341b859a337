package com.milavan.wenger_base.time;

/**
 * The SDK's clock, used for signatures and records. It is the device clock; the devops panel
 * shows it beside the device time.
 */
public class TimeService {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
