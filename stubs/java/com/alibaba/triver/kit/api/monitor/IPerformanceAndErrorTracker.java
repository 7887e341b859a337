// Stand-in for the Triver SDK's performance-stage log proxy (outside SDK).
package com.alibaba.triver.kit.api.monitor;

public interface IPerformanceAndErrorTracker {
    void sendPerfStageLog(String stage, String message);
}
