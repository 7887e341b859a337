/*
 * Uploads byte data to OSS object storage using STS credentials fetched from the server. The
 * expected order of calls is queryOssConfig to get an OSSConfig, then buildUploadPath to make an
 * object name from its path prefix, then uploadHeader with that config and name. Each step reports
 * through listener callbacks, and the manager keeps no state between calls.
 */
package com.milavan.cntec.leader.module.oss;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.mtop.uploadossconfig.MtopMilavanCntecShopkeeperUploadOSSConfigRequest;
import com.milavan.cntec.leader.module.mtop.uploadossconfig.MtopMilavanCntecShopkeeperUploadOSSConfigResponse;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class UploadManager {
    private static final String TAG = "UploadManager";

    public UploadManager() {
    }

    public interface UploadListener {
        void onSuccess(String url);

        void onError();
    }

    /**
     * Each call starts a new plain thread, so onSuccess and onError are delivered on that
     * background thread, not the main thread. Callers that touch the UI must switch threads
     * themselves. A null listener is allowed.
     */
    public void uploadHeader(OSSConfig ossConfig, byte[] uploadData, final String fileName, final UploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectRequest putRequest = new PutObjectRequest(ossConfig.bucketName, fileName, uploadData);
                LeaderLog.i(TAG,"putRequest:" + JSON.toJSONString(putRequest));
                try {
                    // A fresh client is built from the config's STS token for every upload, so an
                    // expired token shows up as an exception here and reaches onError.
                    PutObjectResult putObjectResult = getSTS(ossConfig).putObject(putRequest);
                    LeaderLog.i(TAG, "putResult:" + JSON.toJSONString(putObjectResult));
                    if (listener != null) {
                        // The reported URL is a fixed host plus fileName. putObjectResult is only
                        // logged and is not used to build the URL.
                        listener.onSuccess("https://mdec-source.example/" + fileName);
                    }
                } catch (Exception e) {
                    LeaderLog.exception(e);
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        }).start();
    }

    private OSS getSTS(OSSConfig ossConfig) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossConfig.accessKeyId,
                ossConfig.accessKeySecret, ossConfig.securityToken);
        return new OSSClient(MainApplication.getInstance(), ossConfig.endPoint, credentialProvider);
    }

    public interface StsListener {
        void onSuccess(OSSConfig ossConfig);

        void onError();
    }

    /**
     * scene is passed straight to the request. The listener receives the OSSConfig from the
     * response's data model, or onError for both system errors and business errors.
     */
    public void queryOssConfig(String scene, final StsListener listener) {
        MtopMilavanCntecShopkeeperUploadOSSConfigRequest request = new MtopMilavanCntecShopkeeperUploadOSSConfigRequest();
        request.setScene(scene);
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The body is parsed again from the raw response bytes into the concrete response
                // type instead of using baseOutDo.
                MtopMilavanCntecShopkeeperUploadOSSConfigResponse response = JSON.parseObject(new String(mtopResponse.getBytedata()),
                        MtopMilavanCntecShopkeeperUploadOSSConfigResponse.class);
                if (listener != null) {
                    listener.onSuccess(response.getData().getModel());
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
     * Appends suffix and then the current time in milliseconds to the prefix. For example, path
     * "avatar/" and suffix "u_" give "avatar/u_1700000000000". Two calls in the same millisecond
     * produce the same name.
     */
    public String buildUploadPath(OSSConfig ossConfig, String suffix) {
        return ossConfig.path + suffix + System.currentTimeMillis();
    }
}
