/*
 * Holds the tracking settings created by Trace.initTrace: app context, pid, environment and
 * channel, plus a mutable extra string that reports use for user info. Reporters fetch this object
 * through Trace.getGlobalData each time they build a report, so a setExtra change applies to
 * reports built afterwards.
 */
package com.milavan.trace;

import android.content.Context;

class GlobalData {
    private Context context;
    private String pid;
    private String userOrWareHouse;
    private String extra;
    private Env env;
    private String channel;

    protected String getPid(){
        return this.pid;
    }

    protected String getEnv(){
        // env must be non-null, since name() is called on it; StartupTimeUtil reports read this
        // value.
        return this.env.name();
    }

    protected String getChannel(){
        return this.channel;
    }

    public String getExtra(){
        return this.extra;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public Context getContext(){
        return this.context;
    }

    public String getUserOrWareHouse(){
        return this.userOrWareHouse;
    }

    public GlobalData(Context context, String pid, Env env, String channel){
        this.context = context;
        this.pid = pid;
        this.env = env;
        this.channel = channel;
    }

    public GlobalData(Context context, String pid, Env env, String channel, String extra){
        this.context = context;
        this.pid = pid;
        this.env = env;
        this.channel = channel;
        this.extra = extra;
    }
}
