// Stand-in for TinyCanvas/GCanvas's logger (outside SDK).
package com.alibaba.mobile.tinycanvas.util;

import android.util.Log;

public class TinyLogUtils {
    public static void i(String message) {
        Log.i("TinyCanvas", String.valueOf(message));
    }

    public static void e(String message) {
        Log.e("TinyCanvas", String.valueOf(message));
    }

    public static void w(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
