// Stand-in for the Ariver container's kernel helpers (outside SDK).
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.triver.kit.api.utils.CommonUtils;

public class RVKernelUtils {
    public static boolean isDebug() {
        return CommonUtils.isApkDebug();
    }
}
