// Stand-in for com.alibaba.android.common: holds the registered service proxy.
package com.alibaba.android.common;

public class ServiceProxyFactory {
    private static volatile ServiceProxy proxy;

    public static void registerProxy(ServiceProxy serviceProxy) {
        proxy = serviceProxy;
    }

    public static ServiceProxy getProxy() {
        return proxy;
    }
}
