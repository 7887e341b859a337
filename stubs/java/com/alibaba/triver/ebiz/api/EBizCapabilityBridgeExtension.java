// Stand-in for the Triver SDK's EBizCapabilityBridgeExtension (outside SDK; absent from the tree). Its shop JS APIs belong to
// the real SDK and are not offered by this stand-in.
package com.alibaba.triver.ebiz.api;

import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;

public class EBizCapabilityBridgeExtension implements BridgeExtension {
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
