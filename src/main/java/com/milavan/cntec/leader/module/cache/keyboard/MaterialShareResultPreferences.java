/*
 * Caches a Boolean material share result per shop and item pair under the prefix plus shopId plus
 * itemId. Writes carry no lifetime argument and reads use null as the fallback.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.DefaultPreference;

public class MaterialShareResultPreferences extends DefaultPreference implements IMaterialShareResultPreferences {
    private static final String TAG = "MaterialShareResultPreferences";

    public MaterialShareResultPreferences(Context context) {
        super(context);
    }

    @Override
    public Boolean getItemShareResult(String shopId, String itemId) {
        return getPreferences().getBoolean(TAG + shopId + itemId, null);
    }

    @Override
    public void saveItemShareResult(String shopId, String itemId, Boolean result) {
        // The key is joined the same way as in the read, so get, save and remove must receive
        // identical ids to reach the same entry.
        getPreferences().putBoolean(TAG + shopId + itemId, result);
    }

    @Override
    public void removeItemShareResult(String shopId, String itemId) {
        getPreferences().remove(TAG + shopId + itemId);
    }
}
