// Stand-in for the Triver SDK's WindVane plugin PHAJsApiHandler of PHA pages (outside SDK): the stand-in host has no PHA runtime, so
// every action is refused (false: unknown to this plugin).
package com.alibaba.triver.pha_engine;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class PHAJsApiHandler extends WVApiPlugin {
    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}
