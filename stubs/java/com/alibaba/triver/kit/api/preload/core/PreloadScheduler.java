// Stand-in for Triver's preload scheduler (outside SDK): runs the registered jobs at the points the
// container passes (process start, app open/close, ...) on the thread their @PreloadThreadType
// names (the calling thread when none), and keeps each non-null result by start token (-1 when
// the point has none) and result class.
package com.alibaba.triver.kit.api.preload.core;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.preload.annotation.PreloadThreadType;
import com.alibaba.triver.preload.callback.PreloadPointCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class PreloadScheduler {
    public static String UA;

    public enum PointType {
        PROCESS_CREATE, CREATE_APP, AFTER_PAGE_LOADED, CLOSE_APP, PRELOAD_RESOURCE, WIDGET_START
    }

    private static final PreloadScheduler INSTANCE = new PreloadScheduler();
    private final List<IPreloadJob<?>> jobs = new ArrayList<>();
    private final Map<String, Object> results = new HashMap<>();

    public static PreloadScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void registerJob(IPreloadJob<?> job) {
        jobs.add(job);
    }

    public synchronized List<IPreloadJob<?>> getJobs() {
        return new ArrayList<>(jobs);
    }

    public synchronized void clear() {
        jobs.clear();
        results.clear();
    }

    public void preLoad(final Map<String, Object> params, final PointType pointType) {
        final Object token = params == null ? null : params.get("startToken");
        for (final IPreloadJob<?> job : getJobs()) {
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    try {
                        Object result = job.preLoad(params, pointType);
                        if (result != null && job.getResultClazz() != null) {
                            putResult(token instanceof Long ? (Long) token : -1L, job.getResultClazz(), result);
                        }
                        if (job instanceof PreloadPointCallback) {
                            ((PreloadPointCallback) job).onSuccess(System.currentTimeMillis() - start, job.getJobName());
                        }
                    } catch (Throwable e) {
                        if (job instanceof PreloadPointCallback) {
                            ((PreloadPointCallback) job).onFailed(System.currentTimeMillis() - start, -1, job.getJobName());
                        }
                    }
                }
            };
            ExecutorType threadType = threadTypeOf(job);
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (threadType == null || executorService == null) {
                run.run();
            } else {
                Executor executor = executorService.getExecutor(threadType);
                executor.execute(run);
            }
        }
    }

    private static ExecutorType threadTypeOf(IPreloadJob<?> job) {
        for (Method method : job.getClass().getMethods()) {
            if ("preLoad".equals(method.getName())) {
                PreloadThreadType type = method.getAnnotation(PreloadThreadType.class);
                if (type != null) {
                    return type.value();
                }
            }
        }
        return null;
    }

    private synchronized void putResult(long token, Class<?> clazz, Object result) {
        results.put(token + "|" + clazz.getName(), result);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getReadyResult(long token, Class<T> clazz) {
        return (T) results.get(token + "|" + clazz.getName());
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getAndRemoveReadyResult(long token, Class<T> clazz) {
        return (T) results.remove(token + "|" + clazz.getName());
    }
}
