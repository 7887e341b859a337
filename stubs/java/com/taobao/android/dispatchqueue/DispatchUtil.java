/* Stand-in for the dispatch-queue library (not served): named queues on daemon threads and one
 * shared queue per priority. */
package com.taobao.android.dispatchqueue;

import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class DispatchUtil {

    private static final Map<GlobalQueuePriority, Queue> GLOBAL = new EnumMap<>(GlobalQueuePriority.class);

    public static Queue createQueue(final String name, int concurrency) {
        return new Queue(Executors.newScheduledThreadPool(Math.max(1, concurrency), runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        }));
    }

    public static synchronized Queue getGlobalQueue(GlobalQueuePriority priority) {
        Queue queue = GLOBAL.get(priority);
        if (queue == null) {
            queue = createQueue("global_" + priority.name().toLowerCase(), 2);
            GLOBAL.put(priority, queue);
        }
        return queue;
    }
}
