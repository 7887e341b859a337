/* Stand-in for the ACCS push channel SDK (not served): the base of the app's data service. The
 * channel starts the service with a command; onStartCommand hands it to the callback. */
package com.taobao.accs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class TaoBaseService extends Service {

    public static final String EXTRA_COMMAND = "accs_command";
    public static final String EXTRA_SERVICE_ID = "accs_service_id";
    public static final String EXTRA_DATA_ID = "accs_data_id";
    public static final String EXTRA_DATA = "accs_data";
    public static final String COMMAND_DATA = "data";

    public static class ExtraInfo {
        public String toString() {
            return "ExtraInfo";
        }
    }

    public static class ConnectInfo {
        public String host;
        public boolean isInapp;
        public int errorCode;
        public String errordetail;
    }

    public abstract void onData(String serviceId, String dataId, String host, byte[] data, ExtraInfo extraInfo);

    public abstract void onBind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo);

    public abstract void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo);

    public abstract void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo);

    public abstract void onConnected(ConnectInfo connectInfo);

    public abstract void onDisconnected(ConnectInfo connectInfo);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && COMMAND_DATA.equals(intent.getStringExtra(EXTRA_COMMAND))) {
            onData(intent.getStringExtra(EXTRA_SERVICE_ID), intent.getStringExtra(EXTRA_DATA_ID), null,
                    intent.getByteArrayExtra(EXTRA_DATA), new ExtraInfo());
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
