/*
 * Caches a single group-period string under one fixed key. Saving passes 300 (5 * 60) as the extra
 * write argument, reads fall back to null, and removal deletes the key.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.DefaultPreference;

public class GroupPeriodPreferences extends DefaultPreference implements IGroupPeriodPreferences {
    private static final String TAG = "ItemShareResultPreferences";

    public GroupPeriodPreferences(Context context) {
        super(context);
    }

    @Override
    public String getGroupPeriod() {
        return getPreferences().getString(TAG, null);
    }

    @Override
    public void saveGroupPeriod(String result) {
        getPreferences().putString(TAG, result, 5 * 60);
    }

    @Override
    public void removeGroupPeriod() {
        getPreferences().remove(TAG);
    }
}
