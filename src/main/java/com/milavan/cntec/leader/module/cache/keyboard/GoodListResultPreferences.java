/*
 * Caches one raw string result per shop. The key is the TAG prefix joined directly to the id, so
 * shop "88" gives the key "GoodListResultPreferences88".
 */
package com.milavan.cntec.leader.module.cache.keyboard;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.DefaultPreference;

public class GoodListResultPreferences extends DefaultPreference implements IGoodListResultPreferences {
    private static final String TAG = "GoodListResultPreferences";

    public GoodListResultPreferences(Context context) {
        super(context);
    }

    @Override
    public String getGoodListResult(String sellerId) {
        // The parameter is named sellerId but builds the key the same way as the save, so it must
        // carry the same id that was used when saving.
        return getPreferences().getString(TAG + sellerId, null);
    }

    @Override
    public void saveGoodListResult(String result, String shopId) {
        getPreferences().putString(TAG + shopId, result);
    }

    @Override
    public void removeGoodListResult(String shopId) {
        getPreferences().remove(TAG + shopId);
    }
}
