package com.milavan.cntec.leader.keyboard.base;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class TagUtil {
    /**
     * Values per view and key. View.setTag(int, Object) only takes app resource ids as keys, so the
     * values are kept here instead, weakly keyed by the view.
     */
    private static final Map<View, Map<String, Object>> TAGS = new WeakHashMap<>();

    public static Object get(View view, String key) {
        Map<String, Object> tags = TAGS.get(view);
        return tags == null ? null : tags.get(key);
    }

    public static void put(BaseButton view,String key,Object object) {
        Map<String, Object> tags = TAGS.get(view);
        if (tags == null) {
            tags = new HashMap<>();
            TAGS.put(view, tags);
        }
        tags.put(key, object);
    }
}
