// Stand-in for Triver's preload outcome callback (outside SDK): the scheduler reports how a job went.
package com.alibaba.triver.preload.callback;

public interface PreloadPointCallback {
    void onSuccess(long usedTime, String sessionId);

    void onFailed(long usedTime, int errorCode, String sessionId);
}
