// Stand-in for the Triver SDK's prefetch result proxy (outside SDK).
package com.alibaba.triver.kit.api.proxy;

public interface IPrefetchResultProxy {
    void addStaticPrefetchResult(String key, Object result);
}
