/*
 * Each call looks up the preferences through WBasic.getContext(), so WBasic.init must run first or
 * a NullPointerException follows. put and remove use commit, which writes to disk before
 * returning.
 */
package com.milavan.wenger_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavan.wenger_base.WBasic;

/**
 * String values of the SDK kept in the app's preferences ("wenger_data_keeper").
 */
public class DataKeeper {
    private static final String PREFS = "wenger_data_keeper";

    public void put(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public String get(String key, String def) {
        return preferences().getString(key, def);
    }

    public void remove(String key) {
        preferences().edit().remove(key).commit();
    }

    private SharedPreferences preferences() {
        return WBasic.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
