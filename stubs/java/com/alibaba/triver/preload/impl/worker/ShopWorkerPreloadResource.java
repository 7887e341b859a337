// Stand-in for the Triver SDK's preloaded shop worker holder (outside SDK; absent from the tree).
package com.alibaba.triver.preload.impl.worker;

import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;

public class ShopWorkerPreloadResource {
    private final TRVJSIWorker worker;

    public ShopWorkerPreloadResource(TRVJSIWorker worker) {
        this.worker = worker;
    }

    public TRVJSIWorker getWorker() {
        return worker;
    }
}
