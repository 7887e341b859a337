// Stand-in for the InitScheduler SDK: picks the processes a job runs in.
package com.alibaba.android.initscheduler;

public interface IProcessSelector {
    boolean isSelectedProcess(String processName);
}
