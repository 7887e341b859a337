// Stand-in for TinyCanvas/GCanvas's CanvasStartupInfo trace data (outside SDK).
package com.alibaba.mobile.canvas.data;

public class CanvasStartupInfo {
    public long initTime;
}
