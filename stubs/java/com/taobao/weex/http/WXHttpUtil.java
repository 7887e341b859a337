/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex.http;

import android.content.Context;

import java.util.Map;

public class WXHttpUtil {

    /** User agent of the engine's requests. */
    public static String assembleUserAgent(Context context, Map<String, String> config) {
        return "Weex/stand-in (" + (config == null ? "" : config.get("os") + " " + config.get("osVersion") + "; "
                + config.get("deviceModel")) + ") " + (context == null ? "" : context.getPackageName());
    }
}
