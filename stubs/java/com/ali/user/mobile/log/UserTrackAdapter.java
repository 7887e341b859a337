// Stand-in for the Havana login SDK's usage-tracking adapter (outside SDK, not served): logs the event.
package com.ali.user.mobile.log;

import android.util.Log;

import java.util.Properties;

public class UserTrackAdapter {
    public static void sendControlUT(String page, String control) {
        Log.d("UserTrack", page + "|" + control);
    }

    public static void sendUT(String page, String event, Properties properties) {
        Log.d("UserTrack", page + "|" + event + "|" + properties);
    }
}
