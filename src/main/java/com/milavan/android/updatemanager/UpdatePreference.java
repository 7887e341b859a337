package com.milavan.android.updatemanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update flow's preferences: the download id, the downloaded file, the package name, and
 * "download" + id = listener key for each download started here.
 */
public class UpdatePreference {
    private static final String PREFS = "update_preference";
    private static UpdatePreference instance;
    private final SharedPreferences sharedPreferences;

    private UpdatePreference(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized UpdatePreference getInstance(Context context) {
        if (instance == null) {
            instance = new UpdatePreference(context);
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
