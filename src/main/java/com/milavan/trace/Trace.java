/*
 * Entry point for the tracking code. initTrace creates the global settings that every reporter
 * reads, and saveExtra updates their extra string. Before initTrace, getGlobalData is null,
 * reporters send nothing, and saveExtra is dropped.
 */
package com.milavan.trace;

import android.content.Context;

public class Trace{

    private static GlobalData globalData;

    public static void initTrace(Context context, String pid, Env env, String channel){
        globalData = new GlobalData(context, pid, env, channel);
    }

    public static void saveExtra(String extra){
        if (getGlobalData() != null){
            getGlobalData().setExtra(extra);
        }
    }

    public static GlobalData getGlobalData(){
        return globalData;
    }
}
