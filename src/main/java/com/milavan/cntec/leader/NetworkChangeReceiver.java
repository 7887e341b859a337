/*
 * Turns each connectivity broadcast into a NetworkChangeEvent on the default EventBus. The event
 * carries whether an active network is both connected and available. The receiver is one eager
 * instance, and it queries the connectivity service through the application context, not the
 * broadcast's context.
 */
package com.milavan.cntec.leader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milavan.cntec.leader.mw.eventbus.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 监听网络状态的变更广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";

    private static NetworkChangeReceiver instance = new NetworkChangeReceiver();

    private NetworkChangeReceiver() {
    }

    public static NetworkChangeReceiver getInstance() {
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager manager;
        // If the connectivity service is missing or its lookup throws, the broadcast is ignored
        // and no event is posted.
        try {
            manager = (ConnectivityManager) MainApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (manager == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // No active network counts as disconnected. Every broadcast that gets this far posts an
        // event, either true or false.
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable()) {
            NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent();
            networkChangeEvent.isConnect = true;
            EventBus.getDefault().post(networkChangeEvent);
        } else {
            NetworkChangeEvent networkChangeEvent = new NetworkChangeEvent();
            networkChangeEvent.isConnect = false;
            EventBus.getDefault().post(networkChangeEvent);
        }
    }
}
