// Stand-in for the Ariver container's built-in InternalApiBridgeExtension (outside SDK). Its JS APIs belong to the
// real container and are not offered by this stand-in.
package com.alibaba.ariver.jsapi.internalapi;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

public class InternalApiBridgeExtension implements BridgeExtension {
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @Override
    public Permission permit() {
        return null;
    }
}
