// Stand-in for the Triver SDK's bundled appx fallback files (outside SDK): from the app's assets under appx/, when present.
package com.alibaba.triver.kit.api.cache;

import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.triver.Triver;

public class ResourceFallbackCenter {
    public static String getAppxAssertResource(String url) {
        if (url == null || Triver.getApplication() == null) {
            return null;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        return IOUtils.readAsset(Triver.getApplication().getResources(), "appx/" + name);
    }
}
