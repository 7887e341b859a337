// Stand-in for the Ariver container's JS-API extension interface (outside SDK): public methods
// marked @ActionFilter are the JS APIs, named after the method unless a BridgeDSL names them.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.security.Permission;

public interface BridgeExtension extends Extension {
    Permission permit();
}
