// Stand-in for the Triver SDK's render bridge of mixed pages (outside SDK): events sent to the page.
package com.alibaba.triver.pha_engine.mix.weex;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.fastjson.JSONObject;

public class WeexRenderBridge implements RenderBridge {
    private final DataNode node;

    public WeexRenderBridge(DataNode node) {
        this.node = node;
    }

    @Override
    public void sendToRender(String event, JSONObject data) {
        if (node instanceof PageNode) {
            ((PageNode) node).sendEventToWeb(event, data);
        }
    }
}
