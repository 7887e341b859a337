// Stand-in for the Triver SDK's JSI worker (outside SDK). See TRBaseWorker.
package com.alibaba.triver.triver_worker.v8worker.jsi;

import android.os.Handler;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.triver_worker.TRBaseWorker;

import java.util.List;

public class TRVJSIWorker extends TRBaseWorker {
    private final TRJsApiHandler jsApiHandler = new TRJsApiHandler();

    public TRVJSIWorker(App app, String userAgent, List<PluginModel> plugins, Handler handler, Object initListener) {
        super(app, userAgent, plugins, handler);
    }

    public Object getJsApiHandler() {
        return jsApiHandler;
    }
}
