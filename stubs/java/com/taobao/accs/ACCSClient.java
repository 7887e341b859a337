/* Stand-in for the ACCS push channel SDK (not served). A host: it keeps the channels the app
 * initialises and their bound receivers; data the server pushes (receiveData, played by a run or a
 * test) starts the app's service that the receiver maps the service id to, as the channel does. */
package com.taobao.accs;

import android.content.Context;
import android.content.Intent;

import com.taobao.accs.base.TaoBaseService;

import java.util.HashMap;
import java.util.Map;

public class ACCSClient {

    private static final Map<String, ACCSClient> CLIENTS = new HashMap<>();

    private final Context context;
    private IAppReceiver appReceiver;

    private ACCSClient(Context context) {
        this.context = context;
    }

    public static void setEnvironment(Context context, int env) {
    }

    public static synchronized void init(Context context, AccsClientConfig config) throws AccsException {
        CLIENTS.put(config.getTag(), new ACCSClient(context.getApplicationContext()));
    }

    public static synchronized ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = CLIENTS.get(tag);
        if (client == null) {
            throw new AccsException("no channel " + tag + ": call init first");
        }
        return client;
    }

    public void bindApp(String ttid, IAppReceiver receiver) {
        this.appReceiver = receiver;
        receiver.onBindApp(200);
    }

    /** Data pushed by the server for a service id: starts the app's service for it, if bound. */
    public boolean receiveData(String serviceId, String dataId, byte[] data) {
        if (appReceiver == null) {
            return false;
        }
        String className = appReceiver.getService(serviceId);
        if (className == null || className.isEmpty()) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, className)
                .putExtra(TaoBaseService.EXTRA_COMMAND, TaoBaseService.COMMAND_DATA)
                .putExtra(TaoBaseService.EXTRA_SERVICE_ID, serviceId)
                .putExtra(TaoBaseService.EXTRA_DATA_ID, dataId)
                .putExtra(TaoBaseService.EXTRA_DATA, data);
        context.startService(intent);
        return true;
    }
}
