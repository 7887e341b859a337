/* Stand-in for the Agoo push SDK (not served): the base of the app's message service. The channel
 * starts the service with the message (extras "id" and "body"); onStartCommand hands it to
 * onMessage, as the SDK's intent service does. */
package com.taobao.agoo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class TaobaoBaseIntentService extends Service {

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String deviceToken);

    protected abstract void onUnregistered(Context context, String deviceToken);

    protected abstract void onError(Context context, String errorId);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("body")) {
            onMessage(this, intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
