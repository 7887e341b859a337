/*
 * Keeps one SeizeMobileLogoutCallback in a static field that is set, read and cleared under the
 * class lock, and logs the SDK version.
 */
package com.milavan.cnloginsdk.config;

import android.util.Log;

import com.milavan.cnloginsdk.customer.sdk.constants.Constants;
import com.milavan.cnloginsdk.network.callback.SeizeMobileLogoutCallback;

/**
 * Settings of the legacy SDK generation kept between screens.
 */
public class CnMemberConfig {
    /**
     * Null until it is set and again after it is cleared, so callers of the getter must handle
     * null.
     */
    private static SeizeMobileLogoutCallback seizeMobileLogoutCallback;

    /**
     * Logs the SDK version in use.
     */
    public static void checkCnLoginVersion() {
        Log.i(Constants.CNM_LOGIN_LOG_TAG, "cnlogin sdk version " + Constants.SDK_VERSION);
    }

    public static synchronized void setSeizeMobileLogoutCallback(SeizeMobileLogoutCallback callback) {
        seizeMobileLogoutCallback = callback;
    }

    public static synchronized SeizeMobileLogoutCallback getSeizeMobileLogoutCallback() {
        return seizeMobileLogoutCallback;
    }

    public static synchronized void clearSeizeMobileLogoutCallback() {
        seizeMobileLogoutCallback = null;
    }
}
