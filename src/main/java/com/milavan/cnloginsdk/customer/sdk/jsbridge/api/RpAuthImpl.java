/*
 * Bridge action that runs a real-person verification in three steps. It asks the user-center
 * service for a token with the page's bizSource and verifyType, then starts RPVerify with that
 * token on the UI thread. Whatever the verification SDK reports, it then asks the service to judge
 * the ticket and answers the page with the passed and status values. Any failed or empty service
 * answer ends the flow with an error carrying the service's code and message.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;
import com.milavan.cnloginsdk.customer.x.CnMemberMainThreadUtil;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.CnmRpAuthResult;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpAuthTokenInfo;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;

/**
 * Real-person check: the server issues a verification token, the verification SDK runs it, and
 * the server's judgement of the ticket is the answer ({passed, status}).
 */
public class RpAuthImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, final Context context, final WVCallBackContext callbackContext) {
        JSONObject paramJson = parseParams(params);
        final String bizSource = paramJson.getString("bizSource");
        final String verifyType = paramJson.getString("verifyType");
        // Missing keys leave bizSource and verifyType null, and they are sent that way.
        CnMemberServices.getUserCenterService().getRpTokenInfo(bizSource, verifyType, new RpcCallback<RpAuthTokenInfo>() {
            @Override
            public void onCompletion(final ResponseResult<RpAuthTokenInfo> tokenResult) {
                if (!tokenResult.isSuccess() || tokenResult.getData() == null) {
                    callbackError(callbackContext, tokenResult.getErrorCode(), tokenResult.getErrorMessage());
                    return;
                }
                final RpAuthTokenInfo tokenInfo = tokenResult.getData();
                // The verification UI is launched through the main-thread helper rather than
                // directly, so it starts on the UI thread whichever thread delivers the RPC
                // answer.
                CnMemberMainThreadUtil.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        RPVerify.start(context, tokenInfo.getToken(), new RPEventListener() {
                            @Override
                            public void onFinish(RPResult rpResult, String code, String msg) {
                                // The SDK's result, code and message are ignored. Only the
                                // server's verdict on the ticket decides the answer, so even a
                                // cancelled verification leads to a check.
                                checkResult(tokenInfo.getTicketId(), bizSource, verifyType, callbackContext);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends the ticket with the same bizSource and verifyType used for the token, so the server
     * judges it in the same context.
     */
    private void checkResult(String ticketId, String bizSource, String verifyType, final WVCallBackContext callbackContext) {
        CnMemberServices.getUserCenterService().checkRPVerifyResult(ticketId, bizSource, verifyType, new RpcCallback<CnmRpAuthResult>() {
            @Override
            public void onCompletion(ResponseResult<CnmRpAuthResult> result) {
                if (!result.isSuccess() || result.getData() == null) {
                    callbackError(callbackContext, result.getErrorCode(), result.getErrorMessage());
                    return;
                }
                WVResult wvResult = new WVResult(WVResult.SUCCESS);
                // Both values come straight from the verdict, and each can be null if the server
                // leaves it out.
                wvResult.addData("passed", result.getData().getPassed());
                wvResult.addData("status", result.getData().getStatus());
                callbackContext.success(wvResult);
            }
        });
    }
}
