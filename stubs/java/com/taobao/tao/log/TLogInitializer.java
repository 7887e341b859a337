// Stand-in for the TLog SDK's initializer: keeps the settings; TLog then drops messages below the
// level.
package com.taobao.tao.log;

import android.content.Context;

public class TLogInitializer {
    public static final int LEVEL_DEBUG = 0;
    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARN = 2;
    public static final int LEVEL_ERROR = 3;

    private static final TLogInitializer INSTANCE = new TLogInitializer();
    private volatile boolean initialized;
    private volatile int level = LEVEL_DEBUG;
    private String appKey;
    private String appVersion;
    private String deviceId;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int level, String appKey, String appVersion, String deviceId) {
        this.level = level;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getLevel() {
        return level;
    }
}
