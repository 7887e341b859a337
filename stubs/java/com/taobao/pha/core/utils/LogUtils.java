// Stand-in for PHA's logger (outside SDK).
package com.taobao.pha.core.utils;

import android.util.Log;

public class LogUtils {
    public static void logi(String message) {
        Log.i("PHA", String.valueOf(message));
    }
}
