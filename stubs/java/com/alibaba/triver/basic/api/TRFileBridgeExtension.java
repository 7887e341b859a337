// Stand-in for the Triver SDK's built-in TRFileBridgeExtension (outside SDK). Its JS APIs belong to the real SDK and
// are not offered by this stand-in.
package com.alibaba.triver.basic.api;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

public class TRFileBridgeExtension implements BridgeExtension {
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
