// Stand-in for the Triver SDK's remote trace log (outside SDK): written to the device log here.
package com.alibaba.triver.trace;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

public class RemoteLogUtils {
    public static void eventLog(String tag, String event, String sessionId, Object target, JSONObject extra) {
        RVLogger.d(tag, event + " session=" + sessionId + " " + (extra == null ? "" : extra.toJSONString()));
    }

    public static void eventLog(String tag, String event, String sessionId, Object target) {
        eventLog(tag, event, sessionId, target, null);
    }

    public static void errorLog(String tag, String event, String sessionId, Object target, String code, String message, JSONObject extra) {
        RVLogger.e(tag, event + " session=" + sessionId + " code=" + code + " " + message);
    }
}
