/*
 * A WindVane plugin that takes named actions from web pages and turns them into Bluetooth printer
 * operations on the CNGLPrinterManager singleton. Answers go back through the call's callback or
 * as events fired on the WebView. Two actions are passed on to other bridge plugins through a
 * helper that is created lazily. A scan reports each new device as a discoverDevice event,
 * de-duplicated by address in mKnownDevices, and then fires scanFinish. Connect and print answer
 * later from listener callbacks, and print runs on its own thread.
 */
package com.milavan.cntec.leader.module.printer.jsbridge;

import android.bluetooth.BluetoothDevice;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.normal.listener.ScanListener;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.printer.CNGLPrinterManager;
import com.milavan.cntec.leader.module.windvane.jsbridge.CNGLJSBridgeUtils;
import com.milavan.cntec.leader.utils.StringUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CNGLPrinterJSBridgeManager extends WVApiPlugin {

    /**
     * Created on the first execute call, not at construction, because it is built from the
     * plugin's mContext and mWebView.
     */
    private CNGLJSBridgeUtils bridgeUtils = null;
    /**
     * MAC addresses already reported during the current scan; each "scan" action clears the set,
     * so a device seen in an earlier scan is reported again.
     */
    private final Set<String> mKnownDevices = new HashSet<>();

    /**
     * Returns true for each action name it handles and false for any other name.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (bridgeUtils == null) {
            bridgeUtils = new CNGLJSBridgeUtils(mContext, mWebView);
        }

        // Both this action and checkStatusSilence hand params and the callback unchanged to a
        // method of another bridge plugin, so the reply comes from that plugin, not from this
        // class.
        if ("requestAuthorization".equals(action)) {
            // 开鉴权
            bridgeUtils.callMethod("WVBluetooth", "requestAuthorization", params, callback);
            return true;
        }

        if ("checkStatusSilence".equals(action)) {
            // 查询蓝牙状态
            bridgeUtils.callMethod("WVBluetoothSilence", "checkStatus", params, callback);
            return true;
        }

        // 开始查找蓝牙
        if ("scan".equals(action)) {
            CNGLPrinterManager.getInstance();
            mKnownDevices.clear();
            // The boolean from startScan answers the JS call at once; found devices arrive
            // afterwards as discoverDevice events.
            boolean success = CNGLPrinterManager.getInstance().startScan(new ScanListener() {
                @Override
                public void onScan(BluetoothDevice device) {
                    try {
                        String address = device.getAddress();
                        // If the same address is found twice in one scan, the second hit returns
                        // here, so the page gets at most one discoverDevice event per address per
                        // scan.
                        if (mKnownDevices.contains(address)) {
                            return;
                        }
                        mKnownDevices.add(address);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", device.getName());
                        jsonObject.put("deviceId", device.getAddress());
                        // bondState is the Android bond constant: 10 means none, 11 bonding and 12
                        // bonded.
                        jsonObject.put("bondState", device.getBondState());
                        mWebView.fireEvent("WV.Event.CNGLBluetooth.discoverDevice", jsonObject.toString());
                        LeaderLog.i("CNGLPrinterJSBridgeManager", "scan new device, name:" + device.getName() + " deviceId:" + device.getAddress());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onScanFinish() {
                    // The scanFinish event carries no data.
                    mWebView.fireEvent("WV.Event.CNGLBluetooth.scanFinish", null);
                    LeaderLog.i("CNGLPrinterJSBridgeManager", "onScanFinish");
                }
            });

            if (success) {
                callback.success();
            } else {
                callback.error();
            }
            return true;
        }

        // 停止搜索
        if ("stopScan".equals(action)) {
            CNGLPrinterManager.getInstance();
            boolean success = CNGLPrinterManager.getInstance().stopScan();
            if (success) {
                callback.success();
            } else {
                callback.error();
            }
            return true;
        }

        // 连接打印机
        if ("connect".equals(action)) {
            // Connect needs JSON params with a non-empty deviceId; empty params or a missing or
            // empty key answer error at once.
            if (StringUtils.isEmpty(params)) {
                callback.error();
                return true;
            }
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(params);
            String deviceId = null;
            if (jsonObject.containsKey("deviceId")) {
                deviceId = jsonObject.getString("deviceId");
            }
            if (StringUtils.isEmpty(deviceId)) {
                callback.error();
                return true;
            }
            // Each connect call is answered once, either by onSuccess, which returns the deviceId,
            // or by onFail.
            String finalAddress = deviceId;
            CNGLPrinterManager.getInstance().connectPrinter(deviceId, new OnSocketConnectionListener() {
                @Override
                public void onSuccess() {
                    WVResult result = new WVResult();
                    result.addData("deviceId", finalAddress);
                    callback.success(result);
                    LeaderLog.i("CNGLPrinterJSBridgeManager", "connect device success, name: deviceId:" + finalAddress);
                }

                @Override
                public void onFail() {
                    callback.error();
                    LeaderLog.i("CNGLPrinterJSBridgeManager", "connect device failed, name: deviceId:" + finalAddress);
                }
            });

            return true;
        }

        // 断开连接打印机
        if ("disconnect".equals(action)) {
            // The result of disconnectPrinter is not checked, so the page is always told the
            // disconnect succeeded.
            CNGLPrinterManager.getInstance().disconnectPrinter();
            callback.success();
            LeaderLog.i("CNGLPrinterJSBridgeManager", "disconnect success");
            return true;
        }

        // 已配对蓝牙打印机
        if ("bondedDevices".equals(action)) {
            Set<BluetoothDevice> bondedDevices = CNGLPrinterManager.getInstance().getBondedDevices();
            JSONArray devices = new JSONArray();
            // A device whose fields fail to go into JSON is left out of the list rather than
            // failing the whole call; the reply is {"devices": [...]}.
            for (BluetoothDevice device : bondedDevices) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", device.getName());
                    jsonObject.put("deviceId", device.getAddress());
                    jsonObject.put("bondState", device.getBondState());
                    devices.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            WVResult result = new WVResult();
            result.addData("devices", devices);
            callback.success(result);
            LeaderLog.i("CNGLPrinterJSBridgeManager", "get bondedDevices" + devices);
            return true;
        }

        // 已链接的蓝牙设备
        if ("connectedDevice".equals(action)) {
            BluetoothDevice bondedDevice = CNGLPrinterManager.getInstance().getConnectedDevice();
            JSONObject jsonObject = new JSONObject();
            // With no connected device, "device" is an empty object and the call still succeeds,
            // so the page must check whether deviceId is present.
            if (bondedDevice != null) {
                try {
                    jsonObject.put("name", bondedDevice.getName());
                    jsonObject.put("deviceId", bondedDevice.getAddress());
                    jsonObject.put("bondState", bondedDevice.getBondState());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            WVResult result = new WVResult();
            result.addData("device", jsonObject);
            callback.success(result);
            LeaderLog.i("CNGLPrinterJSBridgeManager", "get connectedDevices" + jsonObject);
            return true;
        }

        // 打印
        if ("print".equals(action)) {
            final PrinterJSBridgeParam printerJSBridgeParam = JSON.parseObject(params,
                    PrinterJSBridgeParam.class);

            // When parsing yields no object, the call fails with res.resultType set to 4.
            if (printerJSBridgeParam == null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("resultType", 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WVResult result = new WVResult();
                result.addData("res", jsonObject);
                callback.error(result);
                return true;
            }
            // Printing runs on a new thread so execute can return at once; the page is answered
            // later from the PrintListener methods.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CNGLPrinterManager.getInstance()
                            .outPrinter(printerJSBridgeParam.templateId,
                                    printerJSBridgeParam.param,
                                    new PrintListener() {
                                        @Override
                                        public void onPrintSuccess() {
                                            LeaderLog.i("PrinterManager", "print fail");
                                        }

                                        @Override
                                        public void onPrintFail(int i) {
                                            LeaderLog.i("PrinterManager", "print fail");
                                            JSONObject jsonObject = new JSONObject();
                                            try {
                                                // The failure code is passed to the page unchanged
                                                // as res.resultType.
                                                jsonObject.put("resultType", i);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            WVResult result = new WVResult();
                                            result.addData("res", jsonObject);
                                            callback.error(result);
                                        }

                                        @Override
                                        public void onGetMessage(int type, int resultCode, String message) {
                                            LeaderLog.i("PrinterManager", "print message : " + type + ", " + resultCode + ", " + message);
                                            // A resultCode of 0 answers success; any other code
                                            // becomes an error, so code 3, for example, replies
                                            // {"res":{"resultType":3}}.
                                            if (resultCode == 0) {
                                                callback.success();
                                            } else {
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("resultType", resultCode);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                WVResult result = new WVResult();
                                                result.addData("res", jsonObject);
                                                callback.error(result);
                                            }
                                        }
                                    });
                }
            }).start();
            return true;
        }

        return false;
    }

    static final String TAG = "CNGLPrinterJSBridgeManager";
    private int printId = 1;
}
