package com.milavan.wenger_init.manager;

import com.milavan.wenger_base.utils.StorageUtil;

/**
 * Ids of registered sub-devices (scanners, cameras ... attached to this device), by type and
 * serial number.
 */
public class DevicesManager {
    private static final String KEY_PREFIX = "wenger_sub_device_";

    /**
     * The id the sub-device was registered under, or null when it is not registered.
     */
    public static String getDeviceRegisterDeviceId(String deviceType, String deviceSn) {
        return StorageUtil.getInstance().getDataKeeper().get(KEY_PREFIX + deviceType + "_" + deviceSn, null);
    }
}
