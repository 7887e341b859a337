// Stand-in for TinyCanvas's JS channel base (outside SDK): how a canvas answers the page.
package com.alibaba.mobile.tinycanvas.misc;

import java.util.Map;

public abstract class BaseJsChannel {
    public abstract void sendResultToJs(Object callbackJsId, Map<String, Object> values);

    public abstract void sendEventToJs(String name, Map<String, Object> params);
}
