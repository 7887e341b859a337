package com.milavan.wenger_channel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.databases.RequestDataService;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.ReportRequest;
import com.milavan.wenger_channel.channel.EventsChannel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cloud channel of the SDK. Reports that could not be sent are kept in REQUEST_DATA; at init
 * they are sent again, off the calling thread.
 */
public class WChannel {
    private static final String TAG = "WChannel";
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void init(Context context) {
        sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    resendSaved();
                } catch (Exception e) {
                    WLog.e(TAG, "resend e: " + e.getMessage());
                }
            }
        });
    }

    private static void resendSaved() {
        List<ReportRequest> saved = RequestDataService.getInstance().queryAll();
        if (saved.isEmpty()) return;
        WLog.i(TAG, "resend saved reports: " + saved.size());
        RequestDataService.getInstance().deleteAll();
        for (ReportRequest request : saved) {
            // The table does not keep apiVersion or the device id; every report API is at 1.0, and
            // the report's description names its device.
            request.apiVersion = EventsChannel.API_VERSION;
            request.deviceId = JSON.parseObject(request.reportDesc).getString("deviceId");
            EventsChannel.send(request);
        }
    }
}
