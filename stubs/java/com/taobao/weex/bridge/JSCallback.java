/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex.bridge;

/** A page function handed to a module method. */
public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
