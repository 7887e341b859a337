/*
 * Reports a device's parts by building the list with PartsInfoHelper and handing it to
 * HandleCollector under a device id. Each method returns false when the builder throws or yields
 * null or an empty list. It returns true once the parts are handed to the collector. The NVR
 * overload that takes a type and serial first resolves the id through DevicesManager.
 */
package com.milavan.wenger_core.reporter;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.parts.PartsInfoHelper;
import com.milavan.wenger_entities.model.cabinet.SubCabinetInfo;
import com.milavan.wenger_entities.model.common.Part;
import com.milavan.wenger_init.manager.DevicesManager;

import java.util.List;

/**
 * 设备零件信息上报
 */

public class PartsReporter {

    public static final String TAG = "PartsReporter";

    /**
     * Exceptions from the builder are logged and treated like an empty result, but an exception
     * from addParts reaches the caller.
     */
    public static boolean reportCabinetParts(String deviceId, String model, List<SubCabinetInfo> cabinetGroup) {
        List<Part> parts = null;
        try {
            parts = PartsInfoHelper.getCabinetsParts(model, cabinetGroup);
        } catch (Exception e) {
            WLog.e(TAG, "reportCabinetParts parts is NULL!!!");
        }
        if (parts == null || parts.isEmpty()) {
            return false;
        }
        WLog.d(TAG, "parts: " + JSON.toJSONString(parts));
        HandleCollector.getInstance().addParts(deviceId, parts);
        return true;
    }

    public static boolean reportGPYParts(String deviceId, String model) {
        List<Part> parts = null;
        try {
            parts = PartsInfoHelper.getGPYParts(model);
        } catch (Exception e) {
            WLog.e(TAG, "reportCabinetParts parts is NULL!!!");
        }
        if (parts == null || parts.isEmpty()) {
            return false;
        }
        WLog.d(TAG, "parts: " + JSON.toJSONString(parts));
        HandleCollector.getInstance().addParts(deviceId, parts);
        return true;
    }

    /**
     * Unlike the other methods, this one also catches exceptions from the delegated reportNVRParts
     * call, including from addParts, and returns false for them.
     */
    public static boolean reportNVRParts(String deviceType, String deviceSn, String provider) {
        try {
            String deviceId = DevicesManager.getDeviceRegisterDeviceId(deviceType, deviceSn);
            return reportNVRParts(deviceId, provider);
        } catch (Exception e) {
            WLog.e(TAG, "reportNVRParts error: " + e.getMessage());
        }
        return false;
    }

    public static boolean reportNVRParts(String deviceId, String provider) {
        List<Part> parts = null;
        try {
            parts = PartsInfoHelper.getNVRParts(provider);
        } catch (Exception e) {
            WLog.e(TAG, "reportNVRParts parts is NULL!!!");
        }
        if (parts == null || parts.isEmpty()) {
            return false;
        }
        WLog.d(TAG, "parts: " + JSON.toJSONString(parts));
        HandleCollector.getInstance().addParts(deviceId, parts);
        return true;
    }

}
