/*
 * Receives broadcasts and, on each one, checks the active network through ConnectivityManager. It
 * then posts a NetworkChangeEvent on the default EventBus, with isConnect telling whether a
 * network is both connected and available. One instance is created eagerly behind a private
 * constructor, so registering and unregistering both go through getInstance.
 */
package com.milavan.cntec.leader.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.eventbus.NetworkChangeEvent;

import org.greenrobot.eventbus.EventBus;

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

        ConnectivityManager connectivityManager;
        try {
            // Uses the application instance rather than the broadcast's context; if this lookup
            // throws or yields null, nothing is posted.
            connectivityManager = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            return;
        }

        if (connectivityManager == null) {
            return;
        }

        NetworkInfo net = connectivityManager.getActiveNetworkInfo();

        // Both checks must hold for a connected event; a null network, as when offline, posts
        // isConnect false.
        if (net != null && net.isConnected() && net.isAvailable()) {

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
