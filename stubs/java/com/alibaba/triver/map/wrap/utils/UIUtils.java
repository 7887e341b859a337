// Stand-in for the Triver map SDK's UI helpers (outside SDK).
package com.alibaba.triver.map.wrap.utils;

import android.content.Context;

public class UIUtils {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
