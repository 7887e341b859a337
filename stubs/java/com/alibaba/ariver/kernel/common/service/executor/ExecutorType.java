// Stand-in for the Ariver container's executor kinds (outside SDK).
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType {
    UI, IDLE, NETWORK, NORMAL, URGENT, URGENT_DISPLAY, IO, SYNC
}
