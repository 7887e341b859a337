/*
 * Stores the user's role set in the inherited ISharePreferences under a single key with a two-day
 * lifetime. After that the set reads as null.
 */
package com.milavan.cntec.leader.module.cache;

import android.content.Context;

import java.util.Set;

public class UserRolePreferences extends DefaultPreference implements IUserRolePreferences {

    private static final String TAG = "UserRolePreferences";

    private static final  String KEY_USER_ROLE = TAG;

    /**
     * TIME_DAY times 2 equals 172800 seconds.
     */
    private static final long SAVE_TIME = CommonPreferenceImpl.TIME_DAY * 2;

    public UserRolePreferences(Context context) {
        super(context);
    }

    @Override
    public Set<String> getUserRoleList() {
        // Passing a null default means a missing or expired role set comes back as null, not as an
        // empty set.
        return getPreferences().getStringSet(KEY_USER_ROLE, null);
    }

    @Override
    public void saveUserRoleList(Set<String> userRoles) {
        getPreferences().putStringSet(KEY_USER_ROLE, userRoles, SAVE_TIME);
    }

    @Override
    public void removeUserRoleList() {
        getPreferences().remove(KEY_USER_ROLE);
    }
}
