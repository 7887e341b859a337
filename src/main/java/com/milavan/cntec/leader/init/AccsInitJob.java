/*
 * Initializes the ACCS client in the stage currently chosen in AppConfigration and binds the app
 * to it. execute maps the stage to an integer environment, sets it on ACCSClient, builds a config
 * tagged "default", initializes the client, then binds. bindService fetches the client by that
 * same tag, so the two must agree. An AccsException from init or bind is printed and logged, and
 * the job returns normally. The receiver resolves service ids through one static map filled in the
 * static block.
 */
package com.milavan.cntec.leader.init;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.config.AppConfigration;
import com.milavan.cntec.leader.utils.AppUtils;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

public class AccsInitJob implements IInitJob {
    private static final String TAG = "AccsInitJob";
    /**
     * Maps a service id to the class name of the service that handles its data. It is filled once
     * in the static block and handed out as is by getAllServices.
     */
    private static final Map<String, String> serviceMap = new HashMap<String, String>();

    static {
        //添加Service
        serviceMap.put("milavan-cntec-tower-data-fusion-ngine-collector", LeaderAccsService.class.getName());
    }

    @Override
    public void execute(String s) {
        // PRE gives 1, TEST gives 2, and any other stage, such as ONLINE, keeps 0. The same value
        // goes to setEnvironment and to the config.
        int env = 0;
        switch (AppConfigration.currentState()) {
            case PRE:
                env = 1;
                break;
            case TEST:
                env = 2;
                break;

            default:
                break;
        }
        // Called before init with the same env value the config carries.
        ACCSClient.setEnvironment(MainApplication.getInstance(), env);
        try {
            AccsClientConfig config = new AccsClientConfig.Builder()
                    .setAppKey(AppUtils.getAppkey(AppConfigration.currentState()))
                    .setConfigEnv(env)
                    .setTag("default")
                    .build();

            ACCSClient.init(MainApplication.getInstance(), config);
            LeaderLog.i(TAG, "agoo >> accs inited, key: " + AppUtils.getAppkey(AppConfigration.currentState())+" env: " + env);
            // Reached only if init did not throw. An init failure skips binding and falls to the
            // catch.
            bindService();
        } catch (AccsException e) {
            e.printStackTrace();
            LeaderLog.exception(e);
        }

    }

    private void bindService() throws AccsException {
        // 将应用绑定到ACCS
        ACCSClient mAccsClient = ACCSClient.getAccsClient("default");
        // Binds with the app's TTID; the outcome arrives through MyAppReceiver's callbacks.
        mAccsClient.bindApp(AppUtils.getTTID(MainApplication.getInstance()), new MyAppReceiver());
    }

    static class MyAppReceiver implements IAppReceiver {
        @Override
        public void onBindApp(int errorCode) {

        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            LeaderLog.i(TAG, "onBindUser userId:" + userId + " errorCode" + errorCode);
        }

        @Override
        public void onUnbindApp(int errorCode) {
            LeaderLog.i(TAG, "onUnbindApp" + errorCode);
        }

        @Override
        public void onUnbindUser(int errorCode) {
            LeaderLog.i(TAG, "onUnbindUser " + errorCode);
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
            LeaderLog.i(TAG, "onSendData");
        }


        @Override
        public void onData(String userId, String dataId, byte[] data) {

        }

        @Override
        public String getService(String serviceId) {
            // An unknown id, or one mapped to an empty name, yields "" instead of null.
            String service = serviceMap.get(serviceId);
            if (TextUtils.isEmpty(service)) {
                service = "";
            }
            return service;
        }

        @Override
        public Map<String, String> getAllServices() {
            // Returns the shared static map itself, so a caller that changes it also changes later
            // getService results.
            return serviceMap;
        }
    }
}
