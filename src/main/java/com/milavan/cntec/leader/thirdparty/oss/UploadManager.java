/*
 * Uploads bytes to object storage in two stages. queryOssConfig fetches an OSSConfig holding
 * temporary STS credentials through an mtop request. buildUploadPath derives a unique object key
 * from that config, and uploadHeader puts the bytes under the key. UploadListener callbacks run on
 * the worker thread that uploadHeader starts, not on the main thread.
 */
package com.milavan.cntec.leader.thirdparty.oss;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.mtop.uploadossconfig.MtopMilavanCntecShopkeeperUploadOSSConfigRequest;
import com.milavan.cntec.leader.mtop.uploadossconfig.MtopMilavanCntecShopkeeperUploadOSSConfigResponse;
import com.milavan.cntec.leader.utils.LeaderLog;
import com.milavan.cntec.leader.utils.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UploadManager {

    private static final String TAG = "UploadManager";

    /**
     * 上传头像
     */
    public void uploadHeader(final OSSConfig ossConfig, final byte[] uploadData,
                             final String filePath, final UploadListener uploadListener) {
        // Each call starts its own thread because putObject blocks on the network; nothing here
        // limits how many uploads run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectRequest putRequest = new PutObjectRequest(ossConfig.bucketName,
                        filePath, uploadData);
                LeaderLog.i(TAG, "putRequest:" + JSON.toJSONString(putRequest));
                try {
                    // A new client is built for each upload from this config's credentials and
                    // endpoint. Any exception, whether from building the client or from the put,
                    // reaches the catch and is reported as onError.
                    OSS oss = getSTS(ossConfig);
                    PutObjectResult putResult = oss.putObject(putRequest);
                    LeaderLog.i(TAG, "putResult:" + JSON.toJSONString(putResult));
                    if (uploadListener != null) {
                        // The returned address is built from the object key alone, not from
                        // anything in putResult.
                        uploadListener.onSuccess("https://upload-source.example/"+ filePath);
                    }
                } catch (Exception e) {
                    LeaderLog.exception(e);
                    if (uploadListener != null) {
                        uploadListener.onError();
                    }
                }
            }
        }).start();
    }

    /**
     * Combines the three STS fields into a credential provider and binds it to the config's
     * endpoint, using the application context.
     */
    private OSS getSTS(OSSConfig ossConfig) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossConfig.accessKeyId, ossConfig.accessKeySecret, ossConfig.securityToken);
        return new OSSClient(MainApplication.getInstance(), ossConfig.endPoint, credentialProvider);
    }

    public void queryOssConfig(final String scene, final StsListener listener) {
        MtopMilavanCntecShopkeeperUploadOSSConfigRequest request = new MtopMilavanCntecShopkeeperUploadOSSConfigRequest();
        request.setScene(scene);

        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // Both system errors and business errors are reported as a bare onError, without
                // the response details.
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The body is parsed again from the raw bytes with fastjson instead of using
                // baseOutDo, and the model inside data is passed to the listener as the OSSConfig.
                String jsonStr = new String(mtopResponse.getBytedata());
                MtopMilavanCntecShopkeeperUploadOSSConfigResponse mtopHybridUserInfoResponse =
                        JSON.parseObject(jsonStr, MtopMilavanCntecShopkeeperUploadOSSConfigResponse.class);

                if (listener != null) {
                    listener.onSuccess(mtopHybridUserInfoResponse.getData().getModel());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Joins prefix, suffix and the current time in milliseconds with no separators. For path
     * "img/", suffix "u1_" and time 123456 the key is "img/u1_123456". Two calls with the same
     * suffix in the same millisecond return the same key.
     */
    public String buildUploadPath(OSSConfig ossConfig, String suffix) {
        return ossConfig.path + suffix + System.currentTimeMillis();
    }

    public interface StsListener {
        void onSuccess(OSSConfig ossConfig);

        void onError();
    }

    public interface UploadListener {
        void onSuccess(String filePath);

        void onError();
    }

}
