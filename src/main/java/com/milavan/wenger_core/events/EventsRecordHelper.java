/*
 * Persists an event locally. Every event becomes an EVENT_DATA row carrying its module, code,
 * description, error fields, device and time. When the event names a part, that part's fault flag
 * and event time are also written to PART_DATA.
 */
package com.milavan.wenger_core.events;

import com.milavan.wenger_base.databases.EventData;
import com.milavan.wenger_base.databases.EventDataService;
import com.milavan.wenger_base.databases.PartData;
import com.milavan.wenger_base.databases.PartDataService;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.IoT.IotEvent;

/**
 * Records an event in EVENT_DATA and the fault state of its part in PART_DATA.
 */
public class EventsRecordHelper {
    public static void recordIotEvent(IotEvent iotEvent) {
        EventDataService.getInstance().add(new EventData(null, iotEvent.module, iotEvent.reportCode, iotEvent.desc,
                iotEvent.errorValue, iotEvent.deviceId, iotEvent.errorReason, iotEvent.eventTime));
        // Events without a part code (null, blank or the text "null") leave PART_DATA untouched.
        // For example, a ReportEvent built with only a code carries a null partCode.
        if (!StringUtil.isNull(iotEvent.partCode)) {
            PartDataService.getInstance().update(new PartData(iotEvent.partCode, iotEvent.isFault, iotEvent.eventTime));
        }
    }
}
