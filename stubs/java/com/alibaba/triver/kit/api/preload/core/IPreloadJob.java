// Stand-in for Triver's preload job interface (outside SDK).
package com.alibaba.triver.kit.api.preload.core;

import java.util.Map;

public interface IPreloadJob<T> {
    T preLoad(Map<String, Object> params, PreloadScheduler.PointType pointType);

    Class<T> getResultClazz();

    String getJobName();
}
