// Stand-in for TinyCanvas/GCanvas's CanvasFpsInfo trace data (outside SDK).
package com.alibaba.mobile.canvas.data;

public class CanvasFpsInfo {
    public double avgFps;
}
