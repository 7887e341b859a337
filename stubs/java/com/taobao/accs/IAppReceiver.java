/* Stand-in for the ACCS push channel SDK (not served): the app's binding callback, which also maps
 * service ids to the app's service classes. */
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindApp(int errorCode);

    void onUnbindUser(int errorCode);

    void onData(String userId, String dataId, byte[] data);

    void onSendData(String dataId, int errorCode);

    String getService(String serviceId);

    Map<String, String> getAllServices();
}
