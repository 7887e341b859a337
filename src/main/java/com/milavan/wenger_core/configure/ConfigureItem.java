package com.milavan.wenger_core.configure;

/**
 * The device's settings, read by the state monitor points and the report strategy. Keys not
 * named here are dropped when settings are merged.
 */
public class ConfigureItem {
    /**
     * Below this much free internal storage (MB) the disk point reports a fault.
     */
    public long minFreeDiskMb = 200;
    /**
     * Below this battery level (percent) the battery point reports a fault.
     */
    public int minBatteryPercent = 15;
    /**
     * The same fault of the same device is reported again only after this long (ms).
     */
    public long faultReportIntervalMillis = 30L * 60 * 1000;
}
