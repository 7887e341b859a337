/*
 * Holds one Boolean flag, whether material sharing needs interception, under a fixed key. Reads
 * pass null as the fallback, and writes use the two-argument putBoolean with no lifetime value.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.DefaultPreference;

public class NeedInterceptWithMaterialSharePreferences extends DefaultPreference implements INeedInterceptWithMaterialSharePreferences {
    private static final String TAG = "NeedInterceptWithMaterialSharePreferences";

    public NeedInterceptWithMaterialSharePreferences(Context context) {
        super(context);
    }

    @Override
    public Boolean getNeedInterceptWithMaterialShare() {
        return getPreferences().getBoolean(TAG, null);
    }

    @Override
    public void saveNeedInterceptWithMaterialShare(Boolean result) {
        getPreferences().putBoolean(TAG, result);
    }

    @Override
    public void removeNeedInterceptWithMaterialShare() {
        getPreferences().remove(TAG);
    }
}
