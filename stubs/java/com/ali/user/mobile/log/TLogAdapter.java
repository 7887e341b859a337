// Stand-in for the Havana login SDK's log adapter (outside SDK, not served): writes to logcat.
package com.ali.user.mobile.log;

import android.util.Log;

public class TLogAdapter {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
