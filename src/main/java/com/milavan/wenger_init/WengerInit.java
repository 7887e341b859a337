package com.milavan.wenger_init;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.basic.AutoRegisterProvider;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelper;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.manager.OnRegisterListener;

import java.util.Map;

public class WengerInit {
    private static final String TAG = "WengerInit";

    /**
     * The CA channel is not part of this SDK build: reports keep going through the gateway.
     */
    public static void initChannelCapability(Context context) {
        WLog.w(TAG, "channel capability is not available; reports go through the gateway");
    }

    /**
     * Registers this device with the product set by setProductInfo and the given maps. A device
     * registered before sends its id and keeps it. The id and secret answered are saved for
     * AutoRegisterProvider (so later requests are signed), then the listener is told on the main
     * thread.
     */
    public static void autoRegisterDevice(Context context, Map<String, Object> bizInfo, Map<String, Object> deviceInfo,
                                          final OnRegisterListener listener) {
        RegisterDeviceRequest request = new RegisterDeviceRequest();
        request.productKey = WBasic.getProductKey();
        request.deviceInfo = JSON.toJSONString(deviceInfo);
        request.bizInfo = JSON.toJSONString(bizInfo);
        HttpHelper.asyncRequest(request, RegisterDeviceResult.class, new HttpHelper.CallBack<RegisterDeviceResult>() {
            @Override
            public void doInBackgroundOnSuccess(RegisterDeviceResult data) {
                if (data != null && !StringUtil.isNull(data.deviceId)) {
                    AutoRegisterProvider.saveRegisterInfo(data.deviceId, data.deviceSecret);
                }
            }

            @Override
            public void onSuccess(RegisterDeviceResult data) {
                if (data == null || StringUtil.isNull(data.deviceId)) {
                    WLog.e(TAG, "register answered no device id");
                    listener.onError("注册结果为空");
                    return;
                }
                WLog.i(TAG, "registered: " + data.deviceId);
                listener.onSuccess(data.deviceId, data.deviceSecret);
            }

            @Override
            public void onError(HttpResponse.Error error) {
                WLog.e(TAG, "register failed: " + error.code + " " + error.msg);
                listener.onError(error.msg);
            }
        });
    }
}
