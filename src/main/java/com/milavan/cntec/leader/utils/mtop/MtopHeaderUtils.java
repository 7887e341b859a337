/*
 * Copies the stored Mtop headers into a fresh map, which MtopUtils attaches to every request it
 * builds.
 */
package com.milavan.cntec.leader.utils.mtop;

import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.mtop.IMtopHeaderPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * Mtop Header 工具类
 */
public class MtopHeaderUtils {
    /**
     * Resolved once when the class is initialised and shared by every call.
     */
    public static IMtopHeaderPreferences mtopHeaderPreferences = PreferenceManager.getInstance().getMtopHeaderPreferences();

    public static Map<String, String> getHeader() {
        Map<String, String> result = new HashMap<>();
        try {
            // Any exception while reading is printed and swallowed, so callers get an empty map
            // instead of a failure. Because the map is new on each call, callers may modify it.
            if (!mtopHeaderPreferences.getMtopHeader().isEmpty()) {
                result.putAll(mtopHeaderPreferences.getMtopHeader());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void clearMtopHeader() {

    }
}
