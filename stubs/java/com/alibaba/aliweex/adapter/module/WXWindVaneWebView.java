/* Stand-in for AliWeex (com.alibaba.aliweex, not served by any registry): a plain host. */
package com.alibaba.aliweex.adapter.module;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets WindVane plugins run for a Weex page: their page events become the page's global events.
 */
public class WXWindVaneWebView implements IWVWebView {

    private final WXSDKInstance instance;

    public WXWindVaneWebView(WXSDKInstance instance) {
        this.instance = instance;
    }

    @Override
    public Context getContext() {
        return instance == null ? null : instance.getContext();
    }

    @Override
    public void fireEvent(String eventName, String data) {
        if (instance == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (data != null && !data.isEmpty()) {
            params.putAll(JSON.parseObject(data));
        }
        instance.fireGlobalEventCallback(eventName, params);
    }
}
