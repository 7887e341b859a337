// Stand-in for the UT analytics SDK: entry point and its settings.
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();
    private final UTTracker tracker = new UTTracker();
    private IUTApplication utApplication;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return tracker;
    }

    public void setAppApplicationInstance(android.app.Application application, IUTApplication utApplication) {
        this.utApplication = utApplication;
    }

    public IUTApplication getUTApplication() {
        return utApplication;
    }
}
