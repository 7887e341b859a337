// Stand-in for the Triver widget instance (outside SDK): a widget (card) running a mini app.
package com.alibaba.triver.cannal_engine;

import android.view.MotionEvent;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSONObject;

public class TRWidgetInstance {
    public interface RenderListener {
        void onWidgetTouch(JSONObject touch);

        void onWidgetClick(MotionEvent event);
    }

    private final App app;

    public TRWidgetInstance(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }
}
