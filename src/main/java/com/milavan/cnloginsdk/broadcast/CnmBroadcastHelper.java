/*
 * Registers and unregisters login receivers on the app-local LocalBroadcastManager, using one
 * shared filter that lists the name of every CnmNotificationEnum constant as an action. It also
 * sends the broadcast that reports an initialization failure.
 */
package com.milavan.cnloginsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;

import mtopsdk.common.util.TBSdkLog;

public class CnmBroadcastHelper {

    private static final String TAG = "cnmembersdk.broadcast";

    /**
     * Built once in the static block below; the one-argument registerLoginReceiver always uses
     * this filter.
     */
    private static IntentFilter filter = null;

    static {
        try {
            filter = new IntentFilter();
            // Each action string is an enum constant's name, the same string the senders put in
            // their Intent action, so every notification type matches.
            for (CnmNotificationEnum cne : CnmNotificationEnum.values()) {
                filter.addAction(cne.name());
            }

            filter.setPriority(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for every notification type at once through the shared filter.
     */
    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        registerLoginReceiver(context, receiver, filter);
    }

    /**
     * A null receiver or context returns without doing anything, and registration errors are
     * logged rather than thrown. Using the application context ties the registration to the same
     * LocalBroadcastManager the senders use.
     */
    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || context == null) {
            return;
        }

        try {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "registerCNLoginReceiver failed", e);
            e.printStackTrace();
        }
    }

    /**
     * Quietly ignores null arguments and logs any failure, just as registration does.
     */
    public static void unregisterLoginReceiver(Context context, BroadcastReceiver receiver) {
        if (receiver == null || context == null) {
            return;
        }

        try {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "unregisterCNLoginReceiver failed", e);
            e.printStackTrace();
        }
    }


    /**
     * 发送初始化失败广播，失败原因为loginFailNullAppkey
     *
     * @param context
     */
    public static void sentInitFailBroadcast(Context context) {
        // Uses the login-failed action with a "loginFailReason" extra, while SendBroadcastHelper
        // reports its failures through errorCode and errorMessage extras, so receivers can tell
        // the two cases apart.
        Intent intent = new Intent(CnmNotificationEnum.CNM_NOTIFY_LOGIN_FAILED.name());
        intent.putExtra("loginFailReason", "loginFailNullAppkey");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
