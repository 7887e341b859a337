/*
 * An init job that sets up the ACCS client. It sets the environment, builds a config tagged
 * "default" from AppInfo's app key and environment, initialises the client, and then binds the app
 * under AppInfo's ttid. MyAppReceiver is the receiver for that binding: it logs bind events and
 * maps service names to handler classes through a static map that links one service id to
 * LeaderAccsService. An AccsException from init or bind is printed and logged, and the job still
 * returns normally.
 */
package com.milavan.cntec.leader.application.init;

import android.text.TextUtils;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;

import java.util.HashMap;
import java.util.Map;

public class AccsInitJob implements IInitJob {

    private static final String TAG = "AccsInitJob";
    /**
     * Static and filled once at class load; getService and getAllServices both read from it.
     */
    private static final Map<String, String> serviceMap = new HashMap<>();

    static {
        serviceMap.put("milavan-cntec-tower-data-fusion-ngine-collector", LeaderAccsService.class.getName());
    }

    @Override
    public void execute(String time) {

        ACCSClient.setEnvironment(MainApplication.getInstance(), AppInfo.INSTANCE.getEnv().getAccsEnv());
        try {
            AccsClientConfig config = new AccsClientConfig.Builder()
                    .setAppKey(AppInfo.INSTANCE.getAppKey())
                    .setConfigEnv(AppInfo.INSTANCE.getEnv().getAccsEnv())
                    .setTag("default")
                    .build();
            ACCSClient.init(MainApplication.getInstance(), config);
            // Runs only if init did not throw, because an exception skips straight to the catch
            // block.
            bindService();
        } catch (AccsException e) {
            e.printStackTrace();
            LeaderLog.exception(e);
        }


    }

    private void bindService() throws AccsException {
        // Looks up the client by the same "default" tag that execute builds into the config.
        ACCSClient.getAccsClient("default").bindApp(AppInfo.INSTANCE.getTtid(), new MyAppReceiver());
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
        public void onData(String userId, String dataId, byte[] data) {
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
            LeaderLog.i(TAG, "onSendData");
        }

        @Override
        public String getService(String serviceName) {
            // Returns the mapped class name, or an empty string instead of null for an unknown
            // service or an empty entry.
            String serviceClassName = serviceMap.get(serviceName);
            if (!TextUtils.isEmpty(serviceClassName)) {
                return serviceClassName;
            }
            return "";
        }

        @Override
        public Map<String, String> getAllServices() {
            // Returns the shared static map itself, so changes made through it affect later
            // getService calls.
            return serviceMap;
        }
    }
}
