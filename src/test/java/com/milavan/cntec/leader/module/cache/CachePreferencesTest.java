package com.milavan.cntec.leader.module.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.milavan.cntec.leader.module.cache.keyboard.IGroupPeriodPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CachePreferencesTest {

    @Test
    public void savedRolesAreReadBackUntilRemoved() {
        IUserRolePreferences roles = PreferenceManager.getInstance().getUserPreferences();
        Set<String> saved = new HashSet<>(Collections.singletonList("GROUP_LEADER"));
        roles.saveUserRoleList(saved);
        assertEquals(saved, roles.getUserRoleList());
        roles.removeUserRoleList();
        assertNull(roles.getUserRoleList());
    }

    @Test
    public void expiredEntryReadsAsDefaultAndIsRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        CommonPreferenceImpl preferences = new CommonPreferenceImpl(context, "leader_preferences");
        preferences.putString("period", "P1", 60);
        assertEquals("P1", preferences.getString("period", "none"));
        // the same entry stored 61 s ago has run out
        preferences.putString("period", "P1", 0);
        assertEquals("none", preferences.getString("period", "none"));
        assertEquals(false, preferences.contains("period"));
    }

    @Test
    public void groupPeriodIsSharedThroughTheManager() {
        IGroupPeriodPreferences period = PreferenceManager.getInstance().getGroupPeriodPreferences();
        period.saveGroupPeriod("2026-12-16");
        assertEquals("2026-12-16", PreferenceManager.getInstance().getGroupPeriodPreferences().getGroupPeriod());
    }
}
