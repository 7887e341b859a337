// Stand-in for the Havana login SDK's sign-in service (outside SDK, not served): sends the sign-in
// requests on the gateway client's "INNER" instance and hands back the server's answer (the
// Havana one-time token and session) or its error message. It decides nothing itself.
package com.ali.user.mobile.rpc.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.DefaultLoginResponseData;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class HavanaLoginService {
    public static final String MTOP_INSTANCE = "INNER";

    public interface Callback {
        /** model = the answer's data.model (null on error); response.message = the error text. */
        void onResult(boolean success, JSONObject model, RpcResponse<LoginReturnData> response);
    }

    public static void sendSmsCode(Context context, String mobile, Callback callback) {
        HavanaLoginRequest request = new HavanaLoginRequest(HavanaLoginRequest.SEND_SMS_CODE);
        request.setMobile(mobile);
        send(context, request, callback);
    }

    public static void loginBySmsCode(Context context, String mobile, String smsCode, Callback callback) {
        HavanaLoginRequest request = new HavanaLoginRequest(HavanaLoginRequest.LOGIN_BY_SMS_CODE);
        request.setMobile(mobile);
        request.setSmsCode(smsCode);
        send(context, request, callback);
    }

    public static void loginByPassword(Context context, String loginId, String password, Callback callback) {
        HavanaLoginRequest request = new HavanaLoginRequest(HavanaLoginRequest.LOGIN_BY_PASSWORD);
        request.setLoginId(loginId);
        request.setPassword(password);
        send(context, request, callback);
    }

    private static void send(Context context, HavanaLoginRequest request, final Callback callback) {
        MtopBusiness business = MtopBusiness.build(Mtop.instance(MTOP_INSTANCE, context), request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                JSONObject model = null;
                try {
                    JSONObject body = JSON.parseObject(new String(response.getBytedata(), "UTF-8"));
                    JSONObject data = body == null ? null : body.getJSONObject("data");
                    Object value = data == null ? null : data.get("model");
                    model = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
                } catch (Exception e) {
                    model = new JSONObject();
                }
                DefaultLoginResponseData rpcResponse = new DefaultLoginResponseData();
                rpcResponse.code = 3000;
                LoginReturnData returnData = new LoginReturnData();
                returnData.oneTimeToken = model.getString("oneTimeToken");
                returnData.showLoginId = model.getString("mobile");
                returnData.extMap = new java.util.HashMap<>();
                returnData.extMap.put("cnAccountId", model.getString("cnAccountId"));
                returnData.extMap.put("nick", model.getString("nick"));
                returnData.extMap.put("sid", model.getString("sid"));
                rpcResponse.returnValue = returnData;
                callback.onResult(true, model, rpcResponse);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                fail(response);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                fail(response);
            }

            private void fail(MtopResponse response) {
                DefaultLoginResponseData rpcResponse = new DefaultLoginResponseData();
                rpcResponse.message = response == null ? null : response.getRetMsg();
                rpcResponse.actionType = response == null ? null : response.getRetCode();
                callback.onResult(false, null, rpcResponse);
            }
        });
        business.startRequest();
    }
}
