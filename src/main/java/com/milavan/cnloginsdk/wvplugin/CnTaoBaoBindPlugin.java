/*
 * Handles only the bind action and hands the raw params, the plugin context and the callback to
 * BindTaobaoImpl, which answers the page. Any other action returns false.
 */
package com.milavan.cnloginsdk.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cnloginsdk.customer.sdk.jsbridge.api.BindTaobaoImpl;

/**
 * Legacy JS bridge "CnTaoBaoBindPlugin": bind (Taobao account binding, as CnMemberSdk.bindTaobao).
 */
public class CnTaoBaoBindPlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"bind".equals(action)) {
            return false;
        }
        new BindTaobaoImpl().execute(params, mContext, callback);
        return true;
    }
}
