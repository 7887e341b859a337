// Stand-in for the Triver widget engine's Weex 2 platform-view base (outside SDK): created with
// its context, told when it is created, given attributes, and sends events to the widget page.
package com.alibaba.triver.cannal_engine.platformview.core;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class WXBasePlatformViewV3 {
    private final Context context;
    protected final String mUnicornInstanceId;
    protected String mAppId;
    protected Page mPage;
    private boolean created;
    private final Map<String, JSONObject> firedEvents = new HashMap<>();

    public WXBasePlatformViewV3(Context context, int unicornInstanceId) {
        this.context = context;
        this.mUnicornInstanceId = String.valueOf(unicornInstanceId);
    }

    public Context getContext() {
        return context;
    }

    /** Called by the widget engine once the view is attached to a page. */
    public void create(Page page) {
        this.mPage = page;
        if (page != null && page.getApp() != null) {
            this.mAppId = page.getApp().getAppId();
        }
        if (!created) {
            created = true;
            onCreated();
        }
    }

    protected void onCreated() {
    }

    public void onUpdateAttrs(Map<String, String> attrs) {
    }

    public abstract View getView();

    protected void fireEvent(String eventName, JSONObject params) {
        synchronized (firedEvents) {
            firedEvents.put(eventName, params);
        }
    }

    public JSONObject getFiredEvent(String eventName) {
        synchronized (firedEvents) {
            return firedEvents.get(eventName);
        }
    }

    public void dispose() {
    }
}
