// Stand-in for the Triver SDK's built-in TRImageBridgeExtension (outside SDK). Its JS APIs belong to the real SDK and
// are not offered by this stand-in.
package com.alibaba.triver.image;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

public class TRImageBridgeExtension implements BridgeExtension {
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
