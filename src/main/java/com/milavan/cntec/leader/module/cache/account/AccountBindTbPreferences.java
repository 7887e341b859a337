/*
 * Caches whether the user has bound a Taobao account as one Boolean under a fixed key, using the
 * preferences store supplied by DefaultPreference. The get, save and remove methods all use that
 * single key.
 */
package com.milavan.cntec.leader.module.cache.account;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.CommonPreferenceImpl;
import com.milavan.cntec.leader.module.cache.DefaultPreference;

public class AccountBindTbPreferences extends DefaultPreference implements IAccountBindTbPreferences {
    private static final long SAVE_TIME = CommonPreferenceImpl.TIME_DAY * 7;// 有效时间，单位为秒。（7天）
    private static final String TAG = "AccountBindTbPreferences";

    public AccountBindTbPreferences(Context context) {
        super(context);
    }

    @Override
    public Boolean getHasBindTb() {
        // Passes null as the fallback, so callers must handle a null result as well as true and
        // false.
        return getPreferences().getBoolean(TAG, null);
    }

    @Override
    public void saveHasBindTb(Boolean hasBindTb) {
        // Only this class's write passes SAVE_TIME, as the third argument of putBoolean.
        getPreferences().putBoolean(TAG, hasBindTb, SAVE_TIME);
    }

    @Override
    public void removeHasBindTb() {
        getPreferences().remove(TAG);
    }
}
