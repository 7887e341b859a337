/* Stand-in for the mtop gateway SDK's WindVane plugin registration (the real SDK is not served). */
package com.taobao.mtop;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.mtop.wvplugin.MtopWVPlugin;

public class MtopWVPluginRegister {

    public static final String PLUGIN_NAME = "MtopWVPlugin";

    public static void register() {
        if (WVPluginManager.getPluginClass(PLUGIN_NAME) == null) {
            WVPluginManager.registerPlugin(PLUGIN_NAME, MtopWVPlugin.class);
        }
    }
}
