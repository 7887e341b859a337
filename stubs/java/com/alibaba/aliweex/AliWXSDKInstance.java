/* Stand-in for AliWeex (com.alibaba.aliweex, not served by any registry): a plain host. */
package com.alibaba.aliweex;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

/** A Weex page that carries extra objects for its host. */
public class AliWXSDKInstance extends WXSDKInstance {

    private final Map<String, Object> extras = new HashMap<>();

    public AliWXSDKInstance(Context context) {
        super(context);
    }

    public synchronized void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }

    public synchronized void removeExtra(String key) {
        extras.remove(key);
    }
}
