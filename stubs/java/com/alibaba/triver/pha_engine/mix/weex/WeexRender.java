// Stand-in for the Triver SDK's Weex page render (outside SDK): the stand-in host has no Weex/PHA runtime, so it
// renders as the PHA stand-in does (the page shown as its URL).
package com.alibaba.triver.pha_engine.mix.weex;

import android.app.Activity;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.pha_engine.mix.pha.PHARenderV2;

public class WeexRender extends PHARenderV2 {
    public WeexRender(RVEngine engine, Activity activity, DataNode node, CreateParams createParams, JSONObject pushWindowParam) {
        super(engine, activity, node, createParams, pushWindowParam);
    }
}
