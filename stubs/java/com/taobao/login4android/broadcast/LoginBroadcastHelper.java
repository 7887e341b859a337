// Stand-in for the Havana login SDK's broadcast helper (outside SDK, not served): in-process
// broadcasts (LocalBroadcastManager) whose action is a LoginAction name.
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Map;

public class LoginBroadcastHelper {
    /** Extra set when Havana's own login screen already ran the app's login filter. */
    public static final String EXTRA_FILTER_DONE = "havana_login_filter_done";

    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    public static void sendLoginBroadcast(Context context, LoginAction action, Map<String, String> extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action.name());
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
