// Stand-in for the Triver SDK's offline-package cache proxy (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import android.os.Bundle;

public interface IZCacheProxy {
    boolean isZCacheOpenByAppKey(String appKey);

    Bundle updatePackRemote(String packUrl, String appKey, int priority);

    void removeAZCacheRemote(String packUrl);
}
