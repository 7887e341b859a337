// Stand-in for the Ariver container's localized-string helper (outside SDK).
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.triver.Triver;

public class LangResourceUtil {
    public static String getString(int resId) {
        return Triver.getApplication() == null ? null : Triver.getApplication().getString(resId);
    }
}
