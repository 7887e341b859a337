// Stand-in for the Triver SDK's worker preload extension point (outside SDK).
package com.alibaba.triver.point;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface WorkerPreloadPoint extends Extension {
    void onWorkerPreloaded(App app, Worker worker);
}
