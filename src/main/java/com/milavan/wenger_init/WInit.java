package com.milavan.wenger_init;

import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;

/**
 * Init of the device-access module: tells whether this device is registered yet.
 */
public class WInit {
    private static final String TAG = "WInit";

    public static void init(Context context) {
        WLog.i(TAG, "device " + (WBasic.isActivated() ? "registered: " + WBasic.getUniqueId() : "not registered"));
    }
}
