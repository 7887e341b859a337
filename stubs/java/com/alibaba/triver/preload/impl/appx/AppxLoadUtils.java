// Stand-in for the Triver SDK's appx framework loader (outside SDK): the appx package kept in memory once loaded.
package com.alibaba.triver.preload.impl.appx;

import com.alibaba.triver.resource.TriverAppxResourcePackage;

public class AppxLoadUtils {
    private static TriverAppxResourcePackage sPackage;

    public static synchronized TriverAppxResourcePackage getAppxPackageFromRAM() {
        return sPackage;
    }

    public static synchronized void setAppxPackageInRAM(TriverAppxResourcePackage appxPackage) {
        sPackage = appxPackage;
    }
}
