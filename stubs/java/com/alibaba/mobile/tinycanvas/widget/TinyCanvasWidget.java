// Stand-in for TinyCanvas/GCanvas's canvas widget (outside SDK): the canvas view, its GCanvas object and listener.
package com.alibaba.mobile.tinycanvas.widget;

import android.content.Context;
import android.view.View;

import com.alibaba.mobile.canvas.misc.CanvasDataTrace;

public class TinyCanvasWidget {
    public static class GCanvasObject {
        private CanvasDataTrace canvasDataTrace;

        public void setCanvasDataTrace(CanvasDataTrace canvasDataTrace) {
            this.canvasDataTrace = canvasDataTrace;
        }

        public CanvasDataTrace getCanvasDataTrace() {
            return canvasDataTrace;
        }
    }

    private final View view;
    private final GCanvasObject canvasObject = new GCanvasObject();
    private TinyCanvasListener listener;

    public TinyCanvasWidget(Context context) {
        // A bare View that draws nothing, unlike GCanvas, whose canvas view is drawn by its native
        // renderer.
        view = new View(context);
    }

    public View getView() {
        return view;
    }

    public GCanvasObject getGCanvasObject() {
        return canvasObject;
    }

    public void setListener(TinyCanvasListener listener) {
        this.listener = listener;
    }

    public TinyCanvasListener getListener() {
        return listener;
    }
}
