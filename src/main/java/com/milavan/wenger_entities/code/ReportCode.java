package com.milavan.wenger_entities.code;

import com.milavan.wenger_entities.IoT.IotReport;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The catalogue of report codes the SDK knows: the device's own state points (disk, battery,
 * scanner, boot). Business codes outside it are reported without a part.
 */
public class ReportCode {
    public static final String DEVICE_BOOT = "DEVICE_BOOT";
    public static final String DISK_SPACE_LOW = "DISK_SPACE_LOW";
    public static final String DISK_SPACE_RECOVERY = "DISK_SPACE_RECOVERY";
    public static final String BATTERY_LOW = "BATTERY_LOW";
    public static final String BATTERY_RECOVERY = "BATTERY_RECOVERY";
    public static final String SCANNER_OFFLINE = "SCANNER_OFFLINE";
    public static final String SCANNER_RECOVERY = "SCANNER_RECOVERY";

    private static final Map<String, IotReport> REPORTS = new LinkedHashMap<>();

    static {
        add(new IotReport(DEVICE_BOOT, null, false, "设备启动"));
        add(new IotReport(DISK_SPACE_LOW, "disk", true, "存储空间不足"));
        add(new IotReport(DISK_SPACE_RECOVERY, "disk", false, "存储空间恢复"));
        add(new IotReport(BATTERY_LOW, "battery", true, "电量不足"));
        add(new IotReport(BATTERY_RECOVERY, "battery", false, "电量恢复"));
        add(new IotReport(SCANNER_OFFLINE, "scanner", true, "扫描枪离线"));
        add(new IotReport(SCANNER_RECOVERY, "scanner", false, "扫描枪恢复"));
    }

    private static void add(IotReport report) {
        REPORTS.put(report.reportCode, report);
    }

    /**
     * The part type a code concerns, or null when the code names no part.
     */
    public static String reportCode2partType(String reportCode) {
        IotReport report = REPORTS.get(reportCode);
        return report == null ? null : report.partType;
    }

    public static IotReport getReport(String reportCode) {
        return REPORTS.get(reportCode);
    }
}
