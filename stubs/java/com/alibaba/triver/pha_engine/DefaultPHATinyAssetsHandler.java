// Stand-in for the Triver SDK's PHA bridge script (outside SDK): from the app's asset "pha_bridge.js" when present.
package com.alibaba.triver.pha_engine;

import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.triver.Triver;

public class DefaultPHATinyAssetsHandler {
    public String getPHABridgeJSContent() {
        String script = Triver.getApplication() == null ? null : IOUtils.readAsset(Triver.getApplication().getResources(), "pha_bridge.js");
        return script == null ? "" : script;
    }
}
