/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex.bridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page function. Weex hands what the module gives it to the page serialised as JSON (maps,
 * lists, beans, and org.json objects as their own JSON); this keeps each JSON text the page got.
 */
public class SimpleJSCallback implements JSCallback {

    private final List<String> results = new ArrayList<>();

    public SimpleJSCallback(String instanceId, String callbackId) {
    }

    @Override
    public synchronized void invoke(Object data) {
        results.add(JSON.toJSONString(plain(data), (ValueFilter) (object, name, value) -> plain(value)));
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        invoke(data);
    }

    public synchronized List<String> getResults() {
        return new ArrayList<>(results);
    }

    private static Object plain(Object value) {
        return value instanceof org.json.JSONObject || value instanceof org.json.JSONArray ? JSON.parse(value.toString()) : value;
    }
}
