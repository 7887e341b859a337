// Stand-in for the Triver SDK's default executor proxy (outside SDK); nothing in this host asks it for an executor.
package com.alibaba.triver.kit.api.proxy.impl;

import com.alibaba.triver.kit.api.proxy.IExecutorProxy;

public class DefaultExecutorProxyImpl implements IExecutorProxy {
}
