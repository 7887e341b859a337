/*
 * Exposes Bluetooth printer operations to Weex JavaScript by forwarding each @JSMethod call to the
 * CNGLPrinterManager singleton and answering through JSCallback. A scan reports each newly seen
 * device as a global event through fireEvent, deduplicated by address in mKnownDevices, and
 * reports the end of the scan the same way. The scan call itself only returns whether scanning
 * began. Connection, bonded-device and connected-device queries answer with maps keyed by name and
 * deviceId, and printing sends an XML string on a new thread. requestAuthorization instead goes
 * through a WindVane bridge plugin whose entry manager and webview are built once per module
 * instance.
 */
package com.milavan.cntec.leader.module.weex.module;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.taobao.windvane.jsbridge.IJsApiFailedCallBack;
import android.taobao.windvane.jsbridge.IJsApiSucceedCallBack;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginEntryManager;

import com.alibaba.aliweex.adapter.module.WXWindVaneWebView;
import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.normal.listener.ScanListener;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.printer.CNGLPrinterManager;
import com.milavan.cntec.leader.utils.StringUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CNGLWeexPrinterManager extends WXModule {

    private static final String TAG = "CNGLWeexPrinterManager";

    // 保存搜索结果的设备
    private final Set<String> mKnownDevices = new HashSet<>();

    /**
     * Starts a fresh scan and passes the boolean from startScan to success right away; discovered
     * devices and the end of the scan arrive later only as global events, not through these
     * callbacks.
     */
    @JSMethod
    public void scan(String options, JSCallback success, JSCallback fail) {
        CNGLPrinterManager.getInstance();
        // 清空之前的搜索结果
        mKnownDevices.clear();
        boolean isScanStarted = CNGLPrinterManager.getInstance().startScan(new ScanListener() {
            @Override
            public void onScan(BluetoothDevice device) {
                try {
                    String deviceId = device.getAddress();
                    // A device reported again in the same scan is ignored, so JS gets at most one
                    // discoverDevice event per address per scan even if the scanner repeats a
                    // printer.
                    if (mKnownDevices.contains(deviceId)) {
                        return;
                    }
                    // 记录设备
                    mKnownDevices.add(deviceId);
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", device.getName());
                    map.put("deviceId", device.getAddress());
                    // bondState is sent as the decimal string of the device's int bond state.
                    map.put("bondState", String.valueOf(device.getBondState()));
                    fireEvent("Weex.Event.CNGLBluetooth.discoverDevice", map);
                    LeaderLog.i(TAG, "scan new device, name:" + device.getName() + " deviceId:" + device.getAddress());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onScanFinish() {
                // The finish event carries no parameters.
                fireEvent("Weex.Event.CNGLBluetooth.scanFinish", null);
                LeaderLog.i(TAG, "onScanFinish");
            }
        });

        if (success != null) {
            success.invoke(isScanStarted);
        }
    }

    /**
     * Created lazily by the first requestAuthorization that finds a non-null instance context,
     * then reused by later calls.
     */
    private WVPluginEntryManager mEntryManager = null;
    private WXWindVaneWebView mIWVWebView = null;

    @JSMethod
    public void requestAuthorization(String options, final JSCallback success) {
        if (mWXSDKInstance != null) {
            Context context = mWXSDKInstance.getContext();
            if (context != null && mEntryManager == null) {
                mIWVWebView = new WXWindVaneWebView(mWXSDKInstance);
                mEntryManager = new WVPluginEntryManager(context, mIWVWebView);
            }
        }

        // Builds a call to the WVBluetooth plugin's requestAuthorization method with no
        // parameters, bound to the shared WindVane webview.
        WVCallMethodContext mBluetoothCallMethodContext = new WVCallMethodContext();
        mBluetoothCallMethodContext.webview = mIWVWebView;
        mBluetoothCallMethodContext.objectName = "WVBluetooth";
        mBluetoothCallMethodContext.methodName = "requestAuthorization";
        mBluetoothCallMethodContext.params = null;

        WVJsBridge.getInstance().exCallMethod(mEntryManager, mBluetoothCallMethodContext, new IJsApiFailedCallBack() {
            @Override
            public void fail(String data) {
                success.invoke(data);
            }
        }, new IJsApiSucceedCallBack() {
            @Override
            public void succeed(String data) {
                // Success and failure both answer JS through the same callback with the bridge result.
                success.invoke(data);
            }
        });
    }

    /**
     * Reports whether the manager's stopScan succeeded; mKnownDevices keeps its contents until the
     * next scan clears it.
     */
    @JSMethod
    public void stopScan(Map<String, String> options, JSCallback success) {
        CNGLPrinterManager.getInstance();
        boolean isSuccess = CNGLPrinterManager.getInstance().stopScan();
        if (success != null) {
            success.invoke(isSuccess);
        }
    }

    @JSMethod
    public void connect(String options, final JSCallback callback) {
        // options is the device address itself; a null or empty value answers false at once
        // without contacting the manager.
        final String deviceId = options;
        if (StringUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.invoke(false);
            }
            return;
        }
        CNGLPrinterManager.getInstance().connectPrinter(deviceId, new OnSocketConnectionListener() {
            @Override
            public void onSuccess() {
                // A successful connect answers {deviceId, result: success}, while a failed one
                // answers only {result: fail}, without the deviceId.
                Map<String, String> result = new HashMap<>();
                result.put("deviceId", deviceId);
                result.put("result", "success");
                if (callback != null) {
                    callback.invoke(result);
                }
                LeaderLog.i(TAG, "connect device success, name: deviceId:" + deviceId);
            }

            @Override
            public void onFail() {
                Map<String, String> result = new HashMap<>();
                result.put("result", "fail");
                if (callback != null) {
                    callback.invoke(result);
                }
                LeaderLog.i(TAG, "connect device failed, name: deviceId:" + deviceId);
            }
        });
    }

    /**
     * Answers true whenever success is given, whatever the disconnect did.
     */
    @JSMethod
    public void disconnect(String options, JSCallback success, JSCallback fail) {
        CNGLPrinterManager.getInstance().disconnectPrinter();
        if (success != null) {
            success.invoke(true);
        }
    }

    @JSMethod
    public void bondedDevices(String options, JSCallback success, JSCallback fail) {
        // Each bonded device becomes {name, deviceId} and the list is wrapped as {devices: [...]},
        // so no bonded devices gives an empty list.
        Set<BluetoothDevice> devices = CNGLPrinterManager.getInstance().getBondedDevices();
        ArrayList<Map> deviceInfos = new ArrayList<>();
        for (BluetoothDevice device : devices) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", device.getName());
            map.put("deviceId", device.getAddress());
            deviceInfos.add(map);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("devices", deviceInfos);
        if (success != null) {
            success.invoke(result);
        }
    }

    @JSMethod
    public void connectedDevice(String options, JSCallback success, JSCallback fail) {
        BluetoothDevice device = CNGLPrinterManager.getInstance().getConnectedDevice();
        // With no connected device the answer is {device: {}} rather than a null device.
        Map<String, Object> map = new HashMap<>();
        if (device != null) {
            map.put("name", device.getName());
            map.put("deviceId", device.getAddress());
        }
        Map<String, Object> result = new HashMap<>();
        result.put("device", map);
        if (success != null) {
            success.invoke(result);
        }
    }

    @JSMethod
    public void printData(String options, final JSCallback successCallBack) {
        // options carries the XML print content; a null or empty string answers false without
        // printing.
        final String xmlString = options;
        if (StringUtils.isEmpty(xmlString)) {
            if (successCallBack != null) {
                successCallBack.invoke(false);
            }
            return;
        }

        // Each call starts its own thread for outPrinter, so the listener and the JS callback run
        // off the calling thread, and separate print calls are not ordered by this module.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CNGLPrinterManager.getInstance().outPrinter(xmlString, new PrintListener() {
                    @Override
                    public void onPrintSuccess() {
                        Map<String, String> res = new HashMap<>();
                        res.put("success", "true");
                        if (successCallBack != null) {
                            successCallBack.invoke(res);
                        }
                        LeaderLog.i("PrinterManager", "print fail");
                    }

                    @Override
                    public void onPrintFail(int errorCode) {
                        LeaderLog.i("PrinterManager", "print fail");
                        // Failure answers {res: {resultType: errorCode}}, with the int errorCode
                        // inside a JSONObject.
                        JSONObject errorObj = new JSONObject();
                        try {
                            errorObj.put("resultType", errorCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Map<String, Object> res = new HashMap<>();
                        res.put("res", errorObj);
                        if (successCallBack != null) {
                            successCallBack.invoke(res);
                        }
                    }

                    @Override
                    public void onGetMessage(int messageType, int messageCode, String messageDes) {
                        LeaderLog.i("PrinterManager", "print message : " + messageType + ", " + messageCode + ", " + messageDes);
                        // Message code 0 is answered like a print success with {success: true};
                        // any other code is answered like a failure, e.g. code 3 gives {res:
                        // {resultType: 3}}.
                        if (messageCode == 0) {
                            Map<String, String> res = new HashMap<>();
                            res.put("success", "true");
                            if (successCallBack != null) {
                                successCallBack.invoke(res);
                            }
                            return;
                        }

                        JSONObject errorObj = new JSONObject();
                        try {
                            errorObj.put("resultType", messageCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Map<String, Object> res = new HashMap<>();
                        res.put("res", errorObj);
                        if (successCallBack != null) {
                            successCallBack.invoke(res);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Fires a global event on this module's Weex instance; a null or empty event name sends
     * nothing.
     */
    private void fireEvent(String eventName, Map<String, Object> params) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }

        mWXSDKInstance.fireGlobalEventCallback(eventName, params);
    }
}
