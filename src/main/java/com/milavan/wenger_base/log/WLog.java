/*
 * Each level method reads the volatile provider once into a local, so a setLogProvider from
 * another thread between the null check and the call cannot cause a NullPointerException. Setting
 * the provider to null goes back to android.util.Log.
 */
package com.milavan.wenger_base.log;

import android.util.Log;

/**
 * The SDK's log: lines go to the installed LogProvider, or to android.util.Log while none is set.
 */
public class WLog {
    private static volatile LogProvider sLogProvider;

    public static void setLogProvider(LogProvider logProvider) {
        sLogProvider = logProvider;
    }

    public static void v(String tag, String msg) {
        LogProvider provider = sLogProvider;
        // String.valueOf hands Log the text "null" for a null msg, while a provider gets msg
        // unchanged; the other levels do the same.
        if (provider != null) provider.v(tag, msg); else Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        LogProvider provider = sLogProvider;
        if (provider != null) provider.d(tag, msg); else Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        LogProvider provider = sLogProvider;
        if (provider != null) provider.i(tag, msg); else Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        LogProvider provider = sLogProvider;
        if (provider != null) provider.w(tag, msg); else Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        LogProvider provider = sLogProvider;
        if (provider != null) provider.e(tag, msg); else Log.e(tag, String.valueOf(msg));
    }
}
