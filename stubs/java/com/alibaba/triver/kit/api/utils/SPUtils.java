// Stand-in for the Triver SDK's shared-preference helpers (outside SDK): the file "triver_sp" of the host app.
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.triver.Triver;

public class SPUtils {
    private static SharedPreferences preferences() {
        return Triver.getApplication() == null ? null : Triver.getApplication().getSharedPreferences("triver_sp", Context.MODE_PRIVATE);
    }

    public static long readLong(String key, long defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getLong(key, defaultValue);
    }

    public static void writeLong(String key, long value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
