package com.milavan.cntec.leader.module.cache;

import android.content.Context;

/**
 * Base of the app's timed stores. Each subclass keys its entries by its own TAG, so they all share
 * one preferences file.
 */
public class DefaultPreference implements IPreference {

    private static final String FILE_NAME = "leader_preferences";

    private final ISharePreferences preferences;

    public DefaultPreference(Context context) {
        preferences = new CommonPreferenceImpl(context, FILE_NAME);
    }

    @Override
    public ISharePreferences getPreferences() {
        return preferences;
    }

    @Override
    public void remove(String key) {
        preferences.remove(key);
    }

    @Override
    public void clear() {
        preferences.clear();
    }

    @Override
    public void commit() {
        preferences.commit();
    }
}
