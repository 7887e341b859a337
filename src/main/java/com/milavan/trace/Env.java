package com.milavan.trace;

/**
 * Environment of the host app. Its name() is sent as c9 in startup records.
 */
public enum Env {
    /**
     * 环境
     * DAILY : daily
     * PRE : pre
     * ONLINE : online
     */
    DAILY, PRE, ONLINE;
}
