// Stand-in for the Ariver container's default app factory (outside SDK).
package com.alibaba.ariver.integration.proxy.impl;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.proxy.RVAppFactory;
import com.alibaba.ariver.kernel.common.RVProxy;

public class DefaultAppFactoryImpl implements RVAppFactory {
    @Override
    public AppNode createApp() {
        return new AppNode(RVProxy.get(AppManager.class));
    }
}
