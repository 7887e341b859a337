/*
 * Holds one process-wide IWXAPI handle: initWxSdk creates it and registers the app id, then
 * installs a broadcast receiver that registers the id again whenever the refresh action arrives.
 * Callers reach the handle through getInstance().api, which stays null until initWxSdk has run.
 */
package com.milavan.cntec.leader.module.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinConfigManager {

    private static final WeiXinConfigManager config = new WeiXinConfigManager();

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Read by callers and by the refresh receiver. The receiver reads the field when a broadcast
     * arrives, so it uses whatever handle the latest initWxSdk call assigned.
     */
    public IWXAPI api;

    public static WeiXinConfigManager getInstance() {
        return config;
    }

    public void initWxSdk(Context context) {
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);

        BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(WX_APP_ID);
            }
        };
        IntentFilter refreshFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Sent by the chat app, so the receiver must be exported.
            context.registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(refreshReceiver, refreshFilter);
        }
    }



}
