// Stand-in for the Triver SDK's device-level proxy (outside SDK).
package com.alibaba.triver.kit.api.proxy;

public interface IDeviceInfoProxy {
    int getDeviceScore();
}
