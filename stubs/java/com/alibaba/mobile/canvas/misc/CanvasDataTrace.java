// Stand-in for TinyCanvas/GCanvas's canvas trace sink (outside SDK): the canvas reports creation and performance here.
package com.alibaba.mobile.canvas.misc;

import com.alibaba.mobile.canvas.data.CanvasDumpInfo;
import com.alibaba.mobile.canvas.data.CanvasFpsInfo;
import com.alibaba.mobile.canvas.data.CanvasMemoryInfo;
import com.alibaba.mobile.canvas.data.CanvasStartupInfo;

public class CanvasDataTrace {
    public void traceCreate(CanvasDumpInfo canvasDumpInfo) {
    }

    public void tracePerfStarup(CanvasStartupInfo startupInfo, CanvasDumpInfo canvasDumpInfo) {
    }

    public void tracePerfFps(CanvasFpsInfo fpsInfo, CanvasDumpInfo canvasDumpInfo) {
    }

    public void tracePerfMemory(CanvasMemoryInfo memoryInfo, CanvasDumpInfo canvasDumpInfo) {
    }
}
