/*
 * Builds operation reports and posts them synchronously, so the calling thread blocks for the HTTP
 * round trip. The reportEvent overloads put the device id (and, for an IotEvent, its description,
 * error fields, fault flag and optional extras) into a JSON description. newRequest wraps that
 * description with a fresh id, the API name and version, and a timestamp. send posts the request
 * and stores it when it fails. PartsChannel builds and sends its inventory reports through these
 * same newRequest and send methods.
 */
package com.milavan.wenger_channel.channel;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.databases.RequestDataService;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.ReportRequest;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.network.OperationHttpHelper;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_entities.IoT.IotEvent;

import java.util.Map;
import java.util.UUID;

/**
 * Reports events to the operations API through OperationHttpHelper, on the caller's (background)
 * thread. A report the server does not take is kept for WChannel to send again.
 */
public class EventsChannel {
    private static final String TAG = "EventsChannel";
    public static final String API_EVENT_REPORT = "mtop.milavan.wenger.operation.event.report";
    public static final String API_VERSION = "1.0";
    private static final EventsChannel ourInstance = new EventsChannel();

    public static EventsChannel getInstance() {
        return ourInstance;
    }

    public void reportEvent(String deviceId, IotEvent iotEvent) {
        reportEvent(deviceId, iotEvent, null);
    }

    public void reportEvent(String deviceId, IotEvent iotEvent, Map<String, String> extra) {
        JSONObject desc = new JSONObject();
        desc.put("deviceId", deviceId);
        desc.put("desc", iotEvent.desc);
        desc.put("errorValue", iotEvent.errorValue);
        desc.put("errorReason", iotEvent.errorReason);
        desc.put("fault", iotEvent.isFault);
        // The extra key is written only when a map is given, so the two-argument overload sends no
        // extra key at all.
        if (extra != null) desc.put("extra", extra);
        send(newRequest(API_EVENT_REPORT, deviceId, iotEvent.reportCode, iotEvent.partCode, desc.toJSONString()));
    }

    public void reportEvent(String deviceId, String eventCode) {
        JSONObject desc = new JSONObject();
        desc.put("deviceId", deviceId);
        // A bare event code names no part, so partCode stays null and the description holds only
        // the device id.
        send(newRequest(API_EVENT_REPORT, deviceId, eventCode, null, desc.toJSONString()));
    }

    static ReportRequest newRequest(String apiName, String deviceId, String reportCode, String partCode, String reportDesc) {
        ReportRequest request = new ReportRequest();
        request.deviceId = deviceId;
        // Each built request gets a new random id.
        request.requestId = UUID.randomUUID().toString();
        request.apiName = apiName;
        request.apiVersion = API_VERSION;
        request.reportCode = reportCode;
        request.partCode = partCode;
        request.reportDesc = reportDesc;
        // The time is taken from TimeService, not the device clock, and is sent as decimal
        // milliseconds.
        request.reportTime = String.valueOf(TimeService.currentTimeMillis());
        return request;
    }

    /**
     * Sends one report; keeps it in REQUEST_DATA when it fails.
     */
    public static boolean send(ReportRequest request) {
        HttpResponse<Object> response = OperationHttpHelper.syncRequest(request, null);
        // A failed report is stored before false is returned. WChannel.init later deletes the
        // stored rows and passes each one back through this method, so a report that fails again
        // is stored anew and is kept until a send succeeds.
        if (!response.isSuccess) {
            WLog.e(TAG, "report " + request.reportCode + " failed: " + response.code + " " + response.msg);
            RequestDataService.getInstance().add(request);
        }
        return response.isSuccess;
    }
}
