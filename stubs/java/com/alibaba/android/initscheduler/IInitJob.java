// Stand-in for the InitScheduler SDK (com.alibaba.android.initscheduler): an init job.
package com.alibaba.android.initscheduler;

public interface IInitJob {
    void execute(String processName);
}
