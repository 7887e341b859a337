/*
 * Sends user-tracking control events to the UT analytics tracker and logs each one. The varargs
 * commit turns alternating key and value arguments into a map and hands it to the map commit. That
 * method logs page, event and parameters, merges any sticky parameters under the caller's map,
 * puts the merge as JSON in the "_field_args" property and sends the built hit.
 */
package com.milavan.cntec.leader.module.usertrack;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.utils.StringUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class UTHelper {

    private static final String TAG = "UTHelper";

    //长存值
    private static final Map<String, String> stickyParams = null;

    public static void commit(String page, String eventId, Object... params) {
        try {
            Map<String, Object> param = new HashMap<>();
            if (params != null) {
                // Arguments are read two at a time, so with an odd count the last one is dropped;
                // for example ("a", 1, "b") yields {a=1}.
                for (int i = 0; i < (params.length - 1); i = i + 2) {
                    // A key that is not a String throws ClassCastException, which the catch below
                    // prints, and then no event is sent.
                    param.put((String) params[i], params[i + 1]);
                }
            }
            commit(page, eventId, param);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void commit(String page, String eventId, Map<String, Object> param) {
        StringBuilder sb = new StringBuilder();
        StringUtils.appendString(sb, page, eventId, JSON.toJSONString(param));
        LeaderLog.i(TAG, sb.toString());
        Map<String, Object> kvs = new HashMap<>();
        if (stickyParams != null) {
            kvs.putAll(stickyParams);
        }
        if (param != null) {
            // Added after the sticky values, so a caller key with the same name replaces the
            // sticky one.
            kvs.putAll(param);
        }
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, eventId);
        builder.setProperty("_field_args", JSON.toJSONString(kvs));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

}
