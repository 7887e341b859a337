package com.milavan.wenger_core.monitors.points;

import android.content.Context;

/**
 * One state the device monitor checks: set up once, checked every cycle() ms (and at once when
 * immediate()).
 */
public abstract class MonitorPoint {
    protected Context mContext;

    public void initializer(Context context) {
        mContext = context;
    }

    public abstract boolean immediate();

    public abstract void onMonitor();

    public abstract int cycle();
}
