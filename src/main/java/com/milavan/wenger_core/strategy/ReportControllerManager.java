package com.milavan.wenger_core.strategy;

import com.milavan.wenger_base.databases.EventDataService;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;
import com.milavan.wenger_entities.model.common.ReportEvent;

/**
 * Decides how an event goes on: a code outside the catalogue goes straight to the cloud; a fault
 * already recorded for the device within the configured interval is dropped; everything else is
 * recorded (and faults reported).
 */
public class ReportControllerManager {
    private static final String TAG = "ReportControllerManager";

    public static void handleByControlledStrategy(String deviceId, ReportEvent reportEvent) {
        IotReport report = ReportEvent.reportEvent2IotReport(reportEvent);
        if (report == null) {
            HandleCollector.getInstance().addReportEvent(deviceId, reportEvent.reportCode);
            return;
        }
        if (report.isFault) {
            long since = TimeService.currentTimeMillis() - ConfigureCenter.config().faultReportIntervalMillis;
            if (EventDataService.getInstance().reportCount(reportEvent.reportCode, deviceId, since) > 0) {
                WLog.d(TAG, "skip repeated fault " + reportEvent.reportCode + " of " + deviceId);
                return;
            }
        }
        IotEvent iotEvent = new IotEvent(report, "", reportEvent.partCode, "");
        iotEvent.deviceId = deviceId;
        HandleCollector.getInstance().addIotEvent(deviceId, iotEvent);
    }
}
