// Stand-in for the TLog remote-log SDK: writes to the Android log at or above the level set by
// TLogInitializer (upload is the host's part).
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void loge(String module, String tag, String msg) {
        if (TLogInitializer.getInstance().getLevel() > TLogInitializer.LEVEL_ERROR) {
            return;
        }
        Log.e(module + "." + tag, String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        if (TLogInitializer.getInstance().getLevel() > TLogInitializer.LEVEL_INFO) {
            return;
        }
        Log.i(module + "." + tag, String.valueOf(msg));
    }

    public static void logd(String module, String tag, String msg) {
        if (TLogInitializer.getInstance().getLevel() > TLogInitializer.LEVEL_DEBUG) {
            return;
        }
        Log.d(module + "." + tag, String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        if (TLogInitializer.getInstance().getLevel() > TLogInitializer.LEVEL_WARN) {
            return;
        }
        Log.w(module + "." + tag, String.valueOf(msg));
    }
}
