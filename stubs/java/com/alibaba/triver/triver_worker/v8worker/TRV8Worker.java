// Stand-in for the Triver SDK's V8 worker (outside SDK). See TRBaseWorker.
package com.alibaba.triver.triver_worker.v8worker;

import android.os.Handler;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.triver_worker.TRBaseWorker;

import java.util.List;

public class TRV8Worker extends TRBaseWorker {
    public interface V8WorkerInitListener {
        void onInitFinished(TRV8Worker worker);

        void onJSBridgeReady(TRV8Worker worker);
    }

    public TRV8Worker(App app, String userAgent, List<PluginModel> plugins, Handler handler, V8WorkerInitListener listener) {
        super(app, userAgent, plugins, handler);
        if (listener != null) {
            listener.onInitFinished(this);
        }
    }
}
