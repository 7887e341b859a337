// Stand-in for the face-liveness SDK's logger (outside SDK).
package com.alibaba.security.biometrics.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }
}
