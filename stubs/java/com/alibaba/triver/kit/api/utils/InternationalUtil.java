// Stand-in for the Triver SDK's localized strings (outside SDK).
package com.alibaba.triver.kit.api.utils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.triver.Triver;

public class InternationalUtil {
    public static String getString(Page page, int resId) {
        return Triver.getApplication() == null ? null : Triver.getApplication().getString(resId);
    }
}
