// Stand-in for the Triver SDK's appx framework loader (outside SDK): nothing in this host loads the appx package.
package com.alibaba.triver.preload.impl.appx;

import com.alibaba.triver.resource.TriverAppxResourcePackage;

public class AppxLoadUtils {
    public static TriverAppxResourcePackage getAppxPackageFromRAM() {
        return null;
    }
}
