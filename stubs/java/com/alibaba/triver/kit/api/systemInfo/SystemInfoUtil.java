// Stand-in for the Triver SDK's system info for pages (outside SDK): device and screen data as JSON text.
package com.alibaba.triver.kit.api.systemInfo;

import android.os.Build;
import android.util.DisplayMetrics;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.Triver;

public class SystemInfoUtil {
    public static String getSystemInfoInner(Page page) {
        JSONObject info = new JSONObject();
        info.put("platform", "Android");
        info.put("system", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        if (Triver.getApplication() != null) {
            DisplayMetrics metrics = Triver.getApplication().getResources().getDisplayMetrics();
            info.put("pixelRatio", metrics.density);
            info.put("screenWidth", Math.round(metrics.widthPixels / metrics.density));
            info.put("screenHeight", Math.round(metrics.heightPixels / metrics.density));
        }
        return info.toJSONString();
    }
}
