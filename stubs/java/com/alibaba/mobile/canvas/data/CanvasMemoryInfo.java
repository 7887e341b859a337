// Stand-in for TinyCanvas/GCanvas's CanvasMemoryInfo trace data (outside SDK).
package com.alibaba.mobile.canvas.data;

public class CanvasMemoryInfo {
    public long memoryKb;
}
