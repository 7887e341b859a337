// Stand-in for the Triver SDK's app view given to the kit proxies (outside SDK).
package com.alibaba.triver.kit.api;

public interface TinyApp {
    String getAppId();

    String getAppName();

    String getAppLogo();

    String getAppVersion();

    String getStartUrl();
}
