// Stand-in for the Ariver container's built-in MtopBridgeExtention (outside SDK). Its JS APIs belong to the
// real container and are not offered by this stand-in.
package com.alibaba.ariver.jsapi.mtop;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

public class MtopBridgeExtention implements BridgeExtension {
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
