// Stand-in for TinyCanvas/GCanvas's canvas description for traces (outside SDK).
package com.alibaba.mobile.canvas.data;

public class CanvasDumpInfo {
    public String contextType;
    public CanvasDesc canvasDesc;

    public static class CanvasDesc {
        private final String canvasId;

        public CanvasDesc(String canvasId) {
            this.canvasId = canvasId;
        }

        public String getCanvasId() {
            return canvasId;
        }
    }
}
