/*
 * Receives ACCS push callbacks as a TaoBaseService. Downstream payloads are decoded as UTF-8 JSON
 * into LeaderAccsEvent and dispatched by command. Responses are forwarded to a static
 * IAccsResponse listener when one is set. Connection events for the default center hosts update
 * the static isDefaultAccsConnected flag and show a toast. The remaining callbacks only log.
 */
package com.milavan.cntec.leader.application.init;

import android.os.Handler;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.module.accs.LeaderAccsEvent;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.taobao.accs.AccsClientConfig;
import com.taobao.accs.base.TaoBaseService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class LeaderAccsService extends TaoBaseService {
    private static final String TAG = "LeaderAccsService";


    private static final String CommandInit = "init";


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the service.
     */
    private Handler handler = new Handler();
    /**
     * Starts true; onConnected and onDisconnected change it, but only for in-app connections to a
     * default center host.
     */
    public static boolean isDefaultAccsConnected = true;
    /**
     * Static, so one listener is shared by all service instances; onResponse skips forwarding
     * while it is null.
     */
    private static IAccsResponse mResponse;

    public interface IAccsResponse {
        void onData(String serviceId, String dataId, String data);

        void onResponse(String dataId, int code, String data);

    }


    @Override
    public void onData(String serviceId, String dataId, String host, byte[] socketRetData, ExtraInfo extraInfo) {
        try {
            //这里支持二进制，如果上行数据的时候自己做了序列化，那么需要自己这里做反序列化
            String data = new String(socketRetData, "UTF-8");
            LeaderLog.v(TAG, "serviceId : " + serviceId + " data : " + data);
            // Any failure in this block is caught below and only logged, so one bad message does
            // not break the callback. That covers a null byte array, malformed JSON and an
            // exception thrown inside processCommand.
            processCommand(JSON.parseObject(data, LeaderAccsEvent.class));

        } catch (Throwable e) {
            LeaderLog.exception(e);
        }
    }

    /**
     * 服务器下发指令处理
     *
     * @param data
     */
    private void processCommand(final LeaderAccsEvent data) {
        // The constant is on the left, so an event whose command is null matches nothing.
        if (CommandInit.equals(data.command)) {
            //初始化服务
            handler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }


    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        LeaderLog.v(TAG, "onBind serviceId " + serviceId + "errorCode " + errorCode);
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        LeaderLog.v(TAG, "onUnbind serviceId " + serviceId + "errorCode " + errorCode);

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        LeaderLog.v(TAG, "serviceId : " + serviceId + " dataId : " + dataId + " errorCode : " + errorCode + "  info : " + extraInfo.toString());

    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
        if (mResponse != null) {
            // Decodes with the platform default charset, while onData decodes as UTF-8; a null
            // response reaches the listener as null.
            mResponse.onResponse(dataId, errorCode, response == null ? null : new String(response));
        }
    }

    @Override
    public void onConnected(ConnectInfo connectInfo) {
        LeaderLog.v(TAG, "onConnected host " + connectInfo.host + "isInapp " + connectInfo.isInapp);
        try {
            // connectInfo.host must be a full URL: only its host part is compared with
            // DEFAULT_CENTER_HOSTS, so scheme and port do not affect the match. A bare host name
            // without a scheme throws MalformedURLException, which is caught and leaves the flag
            // unchanged.
            if (Arrays.asList(AccsClientConfig.DEFAULT_CENTER_HOSTS).contains(new URL(connectInfo.host).getHost())) {
                if (connectInfo.isInapp) {
                    isDefaultAccsConnected = true;
                    Toast.makeText(this, "连接建立: " + connectInfo.host, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(ConnectInfo connectInfo) {
        LeaderLog.v(TAG, "onDisconnected host " + connectInfo.host + "isInapp " + connectInfo.isInapp + "errorCode " + connectInfo.errorCode + "errorDetail " + connectInfo.errordetail);
        try {
            // Mirror of onConnected: the same host and isInapp checks gate setting the flag to
            // false.
            if (Arrays.asList(AccsClientConfig.DEFAULT_CENTER_HOSTS).contains(new URL(connectInfo.host).getHost())) {
                if (connectInfo.isInapp) {
                    isDefaultAccsConnected = false;
                    Toast.makeText(this, "连接失败: " + connectInfo.host, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
