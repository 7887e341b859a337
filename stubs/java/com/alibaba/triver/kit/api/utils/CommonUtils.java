// Stand-in for the Triver SDK's kit utilities (outside SDK).
package com.alibaba.triver.kit.api.utils;

import android.util.Pair;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.Page;

public class CommonUtils {
    public static boolean isApkDebug(android.content.Context context) {
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the host app is a debuggable build. */
    public static boolean isApkDebug() {
        android.app.Application application = com.alibaba.triver.Triver.getApplication();
        return application != null
                && (application.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Records a view hit of a page control (logged; the host has no tracking channel). */
    @SafeVarargs
    public static void commitViewHit(Page page, String controlName, Pair<String, String>... args) {
        StringBuilder builder = new StringBuilder("viewHit ").append(controlName);
        if (page != null && page.getApp() != null) {
            builder.append(" app=").append(page.getApp().getAppId());
        }
        for (Pair<String, String> arg : args) {
            builder.append(' ').append(arg.first).append('=').append(arg.second);
        }
        RVLogger.d("Triver", builder.toString());
    }
}
