/*
 * Receives callbacks from the WeChat open SDK. onCreate and onNewIntent pass the launching intent
 * to the shared API object from WeiXinConfigManager, and that object calls back onReq or onResp on
 * this activity. For auth responses only, onResp posts a "wx_state_changed" LeaderEvent carrying
 * the raw response on the default EventBus. Both callbacks call finish, so the activity closes
 * once the SDK has delivered its result.
 */
package com.milavan.cntec.leader.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.bussines.BaseLeaderActivity;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.weixin.WeiXinConfigManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调界面
 * 登录回调
 */
public class WXEntryActivity extends BaseLeaderActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity.TAG";

    private MyHandler handler = new MyHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            // Any exception from handleIntent, including a null API object, is logged and
            // swallowed; if it throws before calling back, nothing here calls finish.
            WeiXinConfigManager.getInstance().api.handleIntent(intent, this);
        } catch (Exception e) {
            LeaderLog.exception(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch; unlike onCreate, an exception
        // from handleIntent here is not caught.
        setIntent(intent);
        WeiXinConfigManager.getInstance().api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        LeaderLog.i(TAG, "onRequest:" + JSON.toJSONString(req));
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        LeaderLog.i(TAG, "onResponse:" + JSON.toJSONString(resp));
        //登录回调
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // Subscribers get the BaseResp in arg1 and must read its error code and auth data
            // themselves; non-auth responses are only logged.
            LeaderEvent leaderEvent = new LeaderEvent("wx_state_changed");
            leaderEvent.arg1 = resp;
            EventBus.getDefault().post(leaderEvent);
        }
        finish();
    }

    /**
     * 接口请求的回调
     * 封装转换为统一的回调
     * 目前没有用
     */
    private static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled: it expects a Bundle string under "result" holding JSON,
            // and any parse error or missing value is logged rather than thrown.
            switch (msg.what) {
                case 1: {  //获取接口的access_token
                    Bundle bundle = msg.getData();
                    try {
                        JSONObject jsonObject = JSON.parseObject(bundle.getString("result"));
                        String openid = jsonObject.getString("openid");
                        String accessToken = jsonObject.getString("access_token");
                        String refreshToken = jsonObject.getString("refresh_token");
                        String scope = jsonObject.getString("scope");
                    } catch (Throwable throwable) {
                        LeaderLog.exception(throwable);
                    }
                    break;
                }
            }
        }
    }
}
