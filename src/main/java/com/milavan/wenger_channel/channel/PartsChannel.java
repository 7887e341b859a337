/*
 * Sends a device's parts list as a PARTS_INVENTORY report. The description holds the device id and
 * the parts, and it goes out through EventsChannel's request builder and send.
 */
package com.milavan.wenger_channel.channel;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_entities.model.common.Part;

import java.util.List;

/**
 * Reports a device's parts inventory to the operations API (report code PARTS_INVENTORY).
 */
public class PartsChannel {
    public static final String API_PARTS_REPORT = "mtop.milavan.wenger.operation.parts.report";
    public static final String REPORT_CODE = "PARTS_INVENTORY";
    private static final PartsChannel ourInstance = new PartsChannel();

    public static PartsChannel getInstance() {
        return ourInstance;
    }

    public void reportPart(String deviceId, List<Part> parts) {
        JSONObject desc = new JSONObject();
        desc.put("deviceId", deviceId);
        desc.put("parts", parts);
        // Because the report goes through EventsChannel.send, a failed inventory report is also
        // stored and sent again at WChannel init.
        EventsChannel.send(EventsChannel.newRequest(API_PARTS_REPORT, deviceId, REPORT_CODE, null, desc.toJSONString()));
    }
}
