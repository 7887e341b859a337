// Stand-in for the Triver widget engine's Weex 2 platform-view base (outside SDK): created with
// its context and given attributes; nothing in this host attaches it to a widget page, so its
// events are logged.
package com.alibaba.triver.cannal_engine.platformview.core;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class WXBasePlatformViewV3 {
    private final Context context;
    protected final String mUnicornInstanceId;
    protected String mAppId;
    protected Page mPage;

    public WXBasePlatformViewV3(Context context, int unicornInstanceId) {
        this.context = context;
        this.mUnicornInstanceId = String.valueOf(unicornInstanceId);
    }

    public Context getContext() {
        return context;
    }

    protected void onCreated() {
    }

    public void onUpdateAttrs(Map<String, String> attrs) {
    }

    public abstract View getView();

    /** An event for the widget page: logged (no widget page in this host). */
    protected void fireEvent(String eventName, JSONObject params) {
        RVLogger.d("WXBasePlatformViewV3", "event " + eventName + " " + params);
    }

    public void dispose() {
    }
}
