// Stand-in for TinyCanvas/GCanvas's trace plugin interface (outside SDK).
package com.alibaba.mobile.canvas.plugin;

import java.util.Map;

public interface CanvasTracePlugin {
    void trace(Map<String, Object> params);
}
