// Stand-in for the Triver SDK's executor proxy interface (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import java.util.concurrent.Executor;

public interface IExecutorProxy {
    Executor getExecutor(String type);
}
