/* Stand-in for the Agoo push SDK (not served). A host: it keeps the registration, the alias and the
 * message service the app names; a message pushed to this device (receiveMessage, played by a run
 * or a test) starts that service with the message, as the channel does. */
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

import com.taobao.accs.AccsException;

import java.util.UUID;

public class TaobaoRegister {

    private static String msgReceiveService;
    private static String deviceToken;
    private static String alias;

    public static void setEnv(Context context, int environment) {
    }

    public static void setAccsConfigTag(Context context, String tag) {
    }

    public static void setAgooMsgReceiveService(String className) {
        msgReceiveService = className;
    }

    public static synchronized void register(Context context, String tag, String key, String secret, String ttid,
                                             IRegister callback) throws AccsException {
        if (key == null || key.isEmpty()) {
            throw new AccsException("appKey is empty");
        }
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString();
        }
        if (callback != null) {
            callback.onSuccess(deviceToken);
        }
    }

    public static synchronized void setAlias(Context context, String newAlias, ICallback callback) {
        if (deviceToken == null) {
            callback.onFailure("-1", "not registered");
            return;
        }
        alias = newAlias;
        callback.onSuccess();
    }

    public static synchronized void removeAlias(Context context, ICallback callback) {
        alias = null;
        callback.onSuccess();
    }

    /** Taps and dismissals go to the channel's statistics, which this stand-in does not keep. */
    public static void clickMessage(Context context, String messageId, String extData) {
    }

    public static void dismissMessage(Context context, String messageId, String extData) {
    }

    public static synchronized String getAlias() {
        return alias;
    }

    /** A message pushed to this device: starts the app's message service with it. */
    public static synchronized boolean receiveMessage(Context context, String messageId, String body) {
        if (deviceToken == null || msgReceiveService == null) {
            return false;
        }
        context.startService(new Intent().setClassName(context, msgReceiveService)
                .putExtra("id", messageId).putExtra("body", body));
        return true;
    }
}
