// Stand-in for the Triver SDK's default executor proxy: one pool per type name (outside SDK).
package com.alibaba.triver.kit.api.proxy.impl;

import com.alibaba.triver.kit.api.proxy.IExecutorProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultExecutorProxyImpl implements IExecutorProxy {
    private final Map<String, Executor> executors = new HashMap<>();

    @Override
    public synchronized Executor getExecutor(String type) {
        Executor executor = executors.get(type);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
            executors.put(type, executor);
        }
        return executor;
    }
}
