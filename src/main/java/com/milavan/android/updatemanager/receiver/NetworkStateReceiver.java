/*
 * Receiver for network-state broadcasts that only writes one debug log line through the
 * "common_logger" service.
 */
package com.milavan.android.updatemanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;

public class NetworkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkStateReceiver";

    @Override
	public void onReceive(Context context, Intent intent) {
        ILogger logger;
        ServiceProxy serviceProxy = ServiceProxyFactory.getProxy();
        // Without a global proxy or a registered logger it returns at once, so the broadcast has
        // no effect.
        if (serviceProxy == null){
            return;
        }
        logger = (ILogger) serviceProxy.getService("common_logger");
        if(logger == null){
            return;
        }
        logger.logd(TAG,"update->onReceive");
	}

}
