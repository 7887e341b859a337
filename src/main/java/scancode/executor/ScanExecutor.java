package scancode.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker thread of the scan screens (picture decoding), open while a scan screen is.
 */
public class ScanExecutor {

    private static ExecutorService executor;
    private static int users;

    public static synchronized void open() {
        users++;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized void close() {
        users = Math.max(0, users - 1);
        if (users == 0 && executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /** Runs the task on the worker, or on a new thread when no scan screen has opened it. */
    public static synchronized void execute(Runnable task) {
        if (executor != null) {
            executor.execute(task);
        } else {
            new Thread(task, "scan").start();
        }
    }
}
