// Stand-in for the UT analytics SDK: the tracker writes each hit sent to it to the Android log
// (the upload is the host's part).
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {

    public void send(Map<String, String> hit) {
        if (hit != null) {
            Log.i("UT", hit.toString());
        }
    }
}
