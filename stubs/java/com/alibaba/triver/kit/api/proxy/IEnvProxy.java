// Stand-in for the Triver SDK's host environment proxy (outside SDK).
package com.alibaba.triver.kit.api.proxy;

public interface IEnvProxy {
    String getAppGroup();

    String getEnvValue(String key);
}
