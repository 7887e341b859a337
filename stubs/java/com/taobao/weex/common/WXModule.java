/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Base of native modules; one object per module per page instance. */
public abstract class WXModule {

    protected WXSDKInstance mWXSDKInstance;

    public void setWXSDKInstance(WXSDKInstance instance) {
        mWXSDKInstance = instance;
    }
}
