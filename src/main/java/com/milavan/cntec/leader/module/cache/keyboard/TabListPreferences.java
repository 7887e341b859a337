/*
 * Stores the seller tab list as one opaque string under a fixed key. Reads return null as the
 * fallback and writes carry no lifetime argument.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.DefaultPreference;

public class TabListPreferences extends DefaultPreference implements ITabListPreferences {
    private static final String TAG = "TabListPreferences";

    public TabListPreferences(Context context) {
        super(context);
    }

    @Override
    public String getTabList() {
        return getPreferences().getString(TAG, null);
    }

    @Override
    public void saveTabList(String shopList) {
        getPreferences().putString(TAG, shopList);
    }

    @Override
    public void removeTabList() {
        getPreferences().remove(TAG);
    }
}
