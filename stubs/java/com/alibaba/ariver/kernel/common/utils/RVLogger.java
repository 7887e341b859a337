// Stand-in for the Ariver container's logger (outside SDK): writes to android.util.Log.
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public class RVLogger {
    private static final String DEFAULT_TAG = "AriverKernel";

    public static String makeLogTag(String tag) {
        return "AriverKernel:" + tag;
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(DEFAULT_TAG, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void e(String message, Throwable throwable) {
        Log.e(DEFAULT_TAG, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void printPerformanceLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
