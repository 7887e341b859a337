// Stand-in for the downloader SDK's log: "message key value ..." to the Android log; levels
// 0 verbose, 1 debug, 2 info, 3 warn (from 1 by default).
package com.taobao.downloader.util;

import android.util.Log;

public class DLog {
    public static volatile int level = 1;

    public static boolean isPrintLog(int logLevel) {
        return logLevel >= level;
    }

    private static String format(String msg, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : arg);
        }
        return sb.toString();
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }
}
