/*
 * Runs three asynchronous steps chained by callbacks: an STS request for the file name, a blocking
 * OSS upload on a new thread, and an avatar update for the uploaded object key. A failure at any
 * step answers the bridge with an error and stops the chain. Only the last step's success sends
 * the broadcast and answers the page with the server-returned avatar URL. The context, file path
 * and bridge callback are carried through every step.
 */
package com.milavan.cnloginsdk.customer.sdk.jsbridge.api;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.customer.sdk.jsbridge.BaseCnmJsApi;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.responseData.CnStsTokenConstant;

/**
 * New avatar: params {fileName, filePath}. The server gives STS credentials for the file, the
 * file goes to OSS, the server records the object as the avatar; then the avatar notice.
 */
public class UpdateAvatarImpl extends BaseCnmJsApi {
    @Override
    public void execute(String params, final Context context, final WVCallBackContext callbackContext) {
        JSONObject paramJson = parseParams(params);
        final String fileName = paramJson.getString("fileName");
        final String filePath = paramJson.getString("filePath");
        // Both are required; an empty string still passes this check.
        if (fileName == null || filePath == null) {
            callbackError(callbackContext, "CNM_PARAM_INVALID", "fileName/filePath missing");
            return;
        }
        CnMemberServices.getUserCenterService().getAvatarByUrl(fileName, new RpcCallback<CnStsTokenConstant>() {
            @Override
            public void onCompletion(final ResponseResult<CnStsTokenConstant> stsResult) {
                // A success without credentials counts as failure, passing on the result's error
                // code and message, which may be null.
                if (!stsResult.isSuccess() || stsResult.getData() == null) {
                    callbackError(callbackContext, stsResult.getErrorCode(), stsResult.getErrorMessage());
                    return;
                }
                // putObject is a blocking call, so the upload runs off the thread that delivered
                // the STS answer.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        upload(context, stsResult.getData(), filePath, callbackContext);
                    }
                }).start();
            }
        });
    }

    private void upload(Context context, CnStsTokenConstant sts, String filePath, final WVCallBackContext callbackContext) {
        try {
            // A new client is built for each upload from the STS endpoint and its temporary
            // credentials.
            OSS oss = new OSSClient(context.getApplicationContext(), sts.getEndpoint(),
                    new OSSStsTokenCredentialProvider(sts.getAccessKeyId(), sts.getAccessKeySecret(), sts.getSecurityToken()));
            oss.putObject(new PutObjectRequest(sts.getBucketName(), sts.getObjectKey(), filePath));
        } catch (Exception e) {
            // Any upload exception stops here, so the server never records the avatar.
            callbackError(callbackContext, "CNM_UPLOAD_FAILED", e.getMessage());
            return;
        }
        // The object key from the STS answer, not the local file path, is what the server records.
        CnMemberServices.getUserCenterService().updateAvatar(sts.getObjectKey(), new RpcCallback<String>() {
            @Override
            public void onCompletion(ResponseResult<String> result) {
                if (!result.isSuccess()) {
                    callbackError(callbackContext, result.getErrorCode(), result.getErrorMessage());
                    return;
                }
                // The broadcast goes out before the page's callback is answered.
                SendBroadcastHelper.getInstance().sendUploadAvatarSuccessBroadcast();
                WVResult wvResult = new WVResult(WVResult.SUCCESS);
                wvResult.addData("avatarUrl", result.getData());
                callbackContext.success(wvResult);
            }
        });
    }
}
