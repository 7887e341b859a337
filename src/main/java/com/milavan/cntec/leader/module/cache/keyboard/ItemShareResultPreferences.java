/*
 * Caches a Boolean share result for each shop and item pair. The key is the TAG prefix, the shop
 * id and the item id joined with no separator.
 */
package com.milavan.cntec.leader.module.cache.keyboard;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.DefaultPreference;

public class ItemShareResultPreferences extends DefaultPreference implements IItemShareResultPreferences {
    private static final String TAG = "ItemShareResultPreferences";

    public ItemShareResultPreferences(Context context) {
        super(context);
    }

    @Override
    public Boolean getItemShareResult(String shopId, String itemId) {
        // For shop "12" and item "3" the key is "ItemShareResultPreferences123", and a null id
        // joins as the text "null".
        return getPreferences().getBoolean(TAG + shopId + itemId, null);
    }

    @Override
    public void saveItemShareResult(String shopId, String itemId, Boolean result) {
        getPreferences().putBoolean(TAG + shopId + itemId, result);
    }

    @Override
    public void removeItemShareResult(String shopId, String itemId) {
        getPreferences().remove(TAG + shopId + itemId);
    }
}
