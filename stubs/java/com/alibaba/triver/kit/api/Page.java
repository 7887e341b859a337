// Stand-in for the Triver SDK's page view given to the kit proxies (outside SDK).
package com.alibaba.triver.kit.api;

public interface Page {
    TinyApp getApp();
}
