// Stand-in for the Triver widget engine's platform-view base (outside SDK): a native view inside
// a widget, with the widget's app id and event channel; no widget page in this host gets its events.
package com.alibaba.triver.cannal_engine.platformview.core;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import io.unicorn.plugin.platform.BridgeCallback;
import io.unicorn.plugin.platform.PlatformView;

public abstract class WXBasePlatformView implements PlatformView {
    public interface OnSizeChangedListener {
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    public static class InnerFrameLayout extends FrameLayout {
        private OnSizeChangedListener sizeListener;
        private OnVisibilityChangedListener visibilityListener;

        public InnerFrameLayout(Context context) {
            super(context);
        }

        public InnerFrameLayout whenSizeChanged(OnSizeChangedListener listener) {
            this.sizeListener = listener;
            return this;
        }

        public InnerFrameLayout whenVisibilityChanged(OnVisibilityChangedListener listener) {
            this.visibilityListener = listener;
            return this;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (sizeListener != null) {
                sizeListener.onSizeChanged(w, h, oldw, oldh);
            }
        }

        @Override
        protected void onVisibilityChanged(android.view.View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visibility);
            }
        }
    }

    protected final Context mContext;
    protected final String mUnicornInstanceId;
    protected final HashMap<String, String> mParams;
    protected String mAppId;
    protected Page mPage;
    private final HashSet<String> events;

    public WXBasePlatformView(int unicornInstanceId, Context context, HashMap<String, String> params,
                              HashMap<String, Object> styles, HashSet<String> events) {
        this.mContext = context;
        this.mUnicornInstanceId = String.valueOf(unicornInstanceId);
        this.mParams = params == null ? new HashMap<String, String>() : params;
        this.mAppId = this.mParams.get("appId");
        this.events = events == null ? new HashSet<String>() : events;
    }

    public abstract String getLogTag();

    public void onUpdateAttrs(Map<String, String> attrs) {
    }

    public abstract void onReceivedMessage(String method, JSONArray args, BridgeCallback callback);

    /** An event for the widget page, if the page listens for it: logged (no widget page in this host). */
    protected void fireEvent(String eventName, JSONObject params) {
        if (events.isEmpty() || events.contains(eventName)) {
            RVLogger.d(getLogTag(), "event " + eventName + " " + params);
        } else {
            RVLogger.d(getLogTag(), "no listener for " + eventName);
        }
    }

    protected static String getStringOrNull(HashMap<String, Object> args, String key) {
        Object value = args == null ? null : args.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void dispose() {
    }
}
