// Stand-in for the Triver SDK's executor proxy interface (outside SDK).
package com.alibaba.triver.kit.api.proxy;

public interface IExecutorProxy {
}
