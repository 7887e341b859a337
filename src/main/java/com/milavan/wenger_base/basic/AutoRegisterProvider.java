package com.milavan.wenger_base.basic;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.utils.StorageUtil;

/**
 * Serves the id and secret that device auto-registration saved (kept across restarts), and the
 * product set through WengerBase.setProductInfo.
 */
public class AutoRegisterProvider implements BasicProvider {
    private static final String KEY_DEVICE_ID = "wenger_register_device_id";
    private static final String KEY_DEVICE_SECRET = "wenger_register_device_secret";

    /**
     * Keeps what the server answered to a registration.
     */
    public static void saveRegisterInfo(String deviceId, String deviceSecret) {
        StorageUtil.getInstance().getDataKeeper().put(KEY_DEVICE_ID, deviceId);
        StorageUtil.getInstance().getDataKeeper().put(KEY_DEVICE_SECRET, deviceSecret);
    }

    @Override
    public String getUniqueId() {
        return StorageUtil.getInstance().getDataKeeper().get(KEY_DEVICE_ID, "");
    }

    @Override
    public String getUniqueSecret() {
        return StorageUtil.getInstance().getDataKeeper().get(KEY_DEVICE_SECRET, "");
    }

    @Override
    public String getProductCode() {
        return WBasic.getDefaultProductCode();
    }
}
