/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex.bridge;

import java.util.ArrayList;
import java.util.List;

/** A page callback known by its instance and callback id; keeps what it was given. */
public class SimpleJSCallback implements JSCallback {

    private final String instanceId;
    private final String callbackId;
    private final List<Object> results = new ArrayList<>();

    public SimpleJSCallback(String instanceId, String callbackId) {
        this.instanceId = instanceId;
        this.callbackId = callbackId;
    }

    @Override
    public synchronized void invoke(Object data) {
        results.add(data);
    }

    @Override
    public synchronized void invokeAndKeepAlive(Object data) {
        results.add(data);
    }

    public synchronized List<Object> getResults() {
        return new ArrayList<>(results);
    }

    public String getCallbackId() {
        return callbackId;
    }
}
