/*
 * Checks the two preference stores: a lifetime-limited entry in CommonPreferenceImpl, and an
 * object saved in and removed from a SharedPreSupport store.
 */
package com.milavan.cntec.leader.module.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.milavan.cntec.leader.module.sharepreference.SharedPreSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CachePreferencesTest {

    @Test
    public void expiredEntryReadsAsDefaultAndIsRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        CommonPreferenceImpl preferences = new CommonPreferenceImpl(context, "leader_preferences");
        // The entry is stored with a lifetime of 60, so it still reads back at once.
        preferences.putString("period", "P1", 60);
        assertEquals("P1", preferences.getString("period", "none"));
        // an entry whose time is up reads as the default and is dropped
        preferences.putString("period", "P1", 0);
        // Rewriting it with a lifetime of 0 makes it already expired, so the read returns the
        // default.
        assertEquals("none", preferences.getString("period", "none"));
        // The expired read also deleted the key.
        assertEquals(false, preferences.contains("period"));
    }

    @Test
    public void savedObjectIsReadBackAndSavingNullRemovesIt() {
        SharedPreSupport store = new SharedPreSupport("cache_test");
        // List equality compares contents, so the stored list matches singletonList even though an
        // ArrayList was saved.
        store.saveObject("roles", new ArrayList<>(Collections.singletonList("GROUP_LEADER")));
        assertEquals(Collections.singletonList("GROUP_LEADER"), store.getObject("roles"));
        // Saving null deletes the key instead of storing a null value.
        store.saveObject("roles", null);
        assertFalse(store.containsKey("roles"));
    }
}
