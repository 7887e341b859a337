// Stand-in for Phenix's log: writes to the Android log.
package com.taobao.phenix.common;

import android.util.Log;

public class UnitedLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
