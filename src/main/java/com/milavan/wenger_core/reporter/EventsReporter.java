/*
 * Routes device events toward the reporting pipeline. The entry points take a report code and
 * either the main device (WBasic's unique id) or a sub-device found by type and serial through
 * DevicesManager. The overloads then derive a part type and part code from the report code, and
 * they finally hand a ReportEvent to ReportControllerManager, which applies its control strategy.
 * The exception is the sub-device overload with extra payload, which builds an IotEvent and queues
 * it directly on HandleCollector. Only the main-device, sub-device and reportEvent(String) entry
 * points catch and log exceptions; the overloads taking a device id let them propagate.
 */
package com.milavan.wenger_core.reporter;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.strategy.ReportControllerManager;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;
import com.milavan.wenger_entities.code.PartCode;
import com.milavan.wenger_entities.code.ReportCode;
import com.milavan.wenger_entities.model.common.ReportEvent;
import com.milavan.wenger_init.manager.DevicesManager;

import java.util.Map;

public class EventsReporter {

    public static final String TAG = "EventsReporter";

    public static void mainDeviceReportEvent(String reportCode) {
        try {
            reportEvent(WBasic.getUniqueId(), reportCode);
        } catch (Exception e) {
            WLog.e(TAG, "mainDeviceReportEvent error: " + e.getMessage());
        }
    }

    public static void subDeviceReportEvent(String deviceType, String deviceSn, String reportCode) {
        try {
            String deviceId = DevicesManager.getDeviceRegisterDeviceId(deviceType, deviceSn);
            // When no id is found, the event is dropped without any log entry.
            if (!StringUtil.isNull(deviceId)) {
                reportEvent(deviceId, reportCode);
            }
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceReportEvent error: " + e.getMessage());
        }
    }

    public static void subDeviceReportEvent(String deviceType, String deviceSn, String reportCode, Map<String, String> payloadExtra) {
        try {
            String deviceId = DevicesManager.getDeviceRegisterDeviceId(deviceType, deviceSn);
            String partType = ReportCode.reportCode2partType(reportCode);

            // Always uses part index 0, skips the control strategy and passes payloadExtra through
            // to the collector.
            ReportEvent reportEvent = new ReportEvent(reportCode, PartCode.partType2partCode(partType, 0));
            IotReport reportEvents = ReportEvent.reportEvent2IotReport(reportEvent);
            if (reportEvents != null && !StringUtil.isNull(deviceId)) {
                HandleCollector.getInstance().addIotEvent(deviceId, new IotEvent(reportEvents, "", PartCode.partType2partCode(partType, 0), ""), payloadExtra);
            }
        } catch (Exception e) {
            WLog.e(TAG, "subDeviceReportEvent error: " + e.getMessage());
        }
    }

    public static void reportEvent(String reportCode) {
        try {
            reportEvent(WBasic.getUniqueId(), reportCode);
        } catch (Exception e) {
            WLog.e(TAG, "mainDeviceReportEvent error: " + e.getMessage());
        }
    }

    /**
     * When the report code maps to no part type, the event is sent without a part code. Otherwise
     * it is tied to the first part of that type, index 0.
     */
    public static void reportEvent(String deviceId, String reportCode) {
        if (StringUtil.isNull(reportCode)) {
            WLog.e(TAG, "reportCode is NULL!!!");
            return;
        }
        String partType = ReportCode.reportCode2partType(reportCode);
        if(StringUtil.isNull(partType)){
            reportEvent(deviceId,new ReportEvent(reportCode));
        } else {
            reportEvent(deviceId,reportCode,partType,0);
        }
    }

    public static void reportEvent(String deviceId, String reportCode, String partType,
                                   int partIndex){
        if (StringUtil.isNull(reportCode)) {
            WLog.e(TAG, "reportCode is NULL!!!");
            return;
        }
        if (StringUtil.isNull(partType)) {
            WLog.e(TAG, "partType is NULL!!!");
            return;
        }
        // The part code is derived from the type and index, so index 2 of a type names the third
        // part of that type as counted in PartsInfoHelper.
        reportEvent(deviceId, reportCode, PartCode.partType2partCode(partType, partIndex));
    }

    public static void reportEvent(String deviceId, String reportCode, String partCode){
        if (StringUtil.isNull(reportCode)) {
            WLog.e(TAG, "reportCode is NULL!!!");
            return;
        }
        if (StringUtil.isNull(partCode)) {
            WLog.e(TAG, "partCode is NULL!!!");
            return;
        }
        reportEvent(deviceId, new ReportEvent(reportCode, partCode));
    }

    /**
     * Every overload ends here. A blank device id or report code stops the event before it reaches
     * the strategy manager.
     */
    private static void reportEvent(String deviceId,ReportEvent reportEvent) {
        if (StringUtil.isNull(deviceId)) {
            WLog.e("Monitor", "deviceId is NULL!!!");
            return;
        }
        if (reportEvent == null || StringUtil.isNull(reportEvent.reportCode)) {
            WLog.e("Monitor", "reportEvent is NULL!!!");
            return;
        }
        ReportControllerManager.handleByControlledStrategy(deviceId,reportEvent);
    }

}
