/* Stand-in for the dispatch-queue library (not served): priorities of the shared queues. */
package com.taobao.android.dispatchqueue.queue;

public enum GlobalQueuePriority {
    HIGH, DEFAULT, LOW, BACK_GROUND
}
