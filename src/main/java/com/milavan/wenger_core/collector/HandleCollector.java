/*
 * Singleton that moves event recording, event and part reporting, and old-data cleanup off the
 * caller's thread. Every public method wraps its work in a Runnable and submits it to one
 * single-thread executor, so tasks run one at a time in submission order. Each task catches its
 * own exceptions and only logs them. A failing task therefore does not stop later ones, and
 * callers get neither a result nor an error back.
 */
package com.milavan.wenger_core.collector;

import com.milavan.wenger_base.databases.PreviousDataClear;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_channel.channel.EventsChannel;
import com.milavan.wenger_channel.channel.PartsChannel;
import com.milavan.wenger_core.events.EventsRecordHelper;
import com.milavan.wenger_core.parts.PartsStatusInitializer;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.model.common.Part;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandleCollector {
    private static final String TAG = "HandleCollector";
    private static final HandleCollector ourInstance = new HandleCollector();
    private final ExecutorService mExecutor;

    private HandleCollector() {
        // One worker thread serves all tasks; nothing in this class shuts it down.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public static HandleCollector getInstance() {
        return ourInstance;
    }

    /**
     * Every event is recorded locally; it is sent to the events channel only when isFault is set.
     * A null event throws inside the try and is only logged.
     */
    public void addIotEvent(final String deviceId, final IotEvent iotEvent) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, deviceId + " ###addIotEvent: " + iotEvent.toString());
                    EventsRecordHelper.recordIotEvent(iotEvent);
                    if (iotEvent.isFault) EventsChannel.getInstance().reportEvent(deviceId, iotEvent);
                } catch (Exception e) {
                    WLog.e(TAG, "addIotEvent e: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Same as the two-argument version, but fault events are sent with the extra map. The log line
     * here leaves out the device ID.
     */
    public void addIotEvent(final String deviceId, final IotEvent iotEvent, final Map<String, String> another) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, "###addIotEvent: " + iotEvent.toString());
                    EventsRecordHelper.recordIotEvent(iotEvent);
                    if (iotEvent.isFault) EventsChannel.getInstance().reportEvent(deviceId, iotEvent, another);
                } catch (Exception e) {
                    WLog.e(TAG, "addIotEvent e: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Sends the event code straight to the events channel without recording it locally.
     */
    public void addReportEvent(final String deviceId, final String eventCode) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, deviceId + " ###addReportEvent: " + eventCode);
                    EventsChannel.getInstance().reportEvent(deviceId, eventCode);
                } catch (Exception e) {
                    WLog.e(TAG, "addReportEvent e: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Called from WengerCore.init; the cleanup waits behind any tasks submitted earlier.
     */
    public void deleteBeforeIotEvent() {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, "###deleteBeforeIotEvent");
                    PreviousDataClear.cleaningMonthAgo();
                } catch (Exception e) {
                    WLog.e(TAG, "deleteBeforeIotEvent e: " + e.getMessage());
                }
            }
        });
    }

    public void addParts(final String deviceId, final List<Part> parts) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.i(TAG, "###addParts");
                    // Part data is initialised before the parts are reported, so if initialisation
                    // throws, the report is skipped.
                    PartsStatusInitializer.initPartData(parts);
                    PartsChannel.getInstance().reportPart(deviceId, parts);
                } catch (Exception e) {
                    WLog.e(TAG, "addParts e: " + e.getMessage());
                }
            }
        });
    }
}
