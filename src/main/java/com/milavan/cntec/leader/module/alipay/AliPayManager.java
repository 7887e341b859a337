/*
 * Wraps two Alipay flows behind a lazily created singleton: an OAuth login that yields an Alipay
 * user id, and an identity certification that yields a pass or fail result with its certifyId.
 * Login runs the Alipay SDK auth task, then exchanges the returned auth_code for a user id through
 * an Mtop request. Certification first asks the server for a certify URL and certifyId, then
 * launches the verify SDK with them. It queries the result either at once or after checkResult is
 * called with the return URL. The uuidMap and the single stored certification listener carry state
 * between those separate steps.
 */
package com.milavan.cntec.leader.module.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.alipay.sdk.app.OpenAuthTask;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.alipay.mtop.MtopQueryAlipayGetSystemOauthTokenRequest;
import com.milavan.cntec.leader.module.alipay.mtop.MtopQueryAlipayGetSystemOauthTokenRespones;
import com.milavan.cntec.leader.module.alipay.mtop.MtopQueryAlipayUserCertifyInfoRequest;
import com.milavan.cntec.leader.module.alipay.mtop.MtopQueryAlipayUserCertifyResultRequest;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UrlParse;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AliPayManager {

    /**
     * Maps the random UUID placed in each certification return URL to the certifyId the server
     * issued, so checkResult can recover the certifyId from the URL alone. An entry is added only
     * when the server returns both a non-empty URL and certifyId.
     */
    private final Map<String, String> uuidMap = new HashMap<>(5);
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AliPayManager instance;

    /**
     * The unsynchronized null check skips the lock once the instance exists; the second check
     * inside the lock keeps two threads that both saw null from creating two instances.
     */
    public static AliPayManager getInstance() {
        if (instance == null) {
            synchronized (AliPayManager.class) {
                if (instance == null) {
                    instance = new AliPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 人脸验证信息回调
     */
    private AliPayManagerCertInfoListener aliPayManagerUserInfoListener;
    /**
     * isCustom is true only when the result query returned exactly the string "true", and every
     * failure passes false. Callers must read the response enum to tell a failed check from an
     * error. One listener is held at a time, and a later call that reaches status 9000 or 9001
     * replaces it.
     */
    public interface AliPayManagerCertInfoListener{
        void result(boolean isCustom, AliPayManagerResponese responese);
    }

    /**
     * 获得支付宝用户信息
     */
    public void openAuthScheme(Activity activity, final AliPayManagerUserInfoListener listener) {
        // Without a listener there is nowhere to deliver a result, so nothing is started.
        if (listener == null) {
            return;
        }
        // A null activity falls back to the current top activity; if there is none, the call
        // returns and the listener is never called.
        if(activity == null){
            activity = ActivityInfoProvider.getInstance().topActivityOrNull();
            if(activity == null){
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        // The auth address carries the app id from AppInfo, scope auth_user and a fixed state
        // value; OpenAuthTask reads it from the "url" entry.
        params.put("url", "https://authweb.alipay.com/auth?" + "auth_type=PURE_OAUTH_SDK" + "&app_id=" + AppInfo.INSTANCE.getAliPayAppId() + "&scope=auth_user" + "&state=AndroidInit");

        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // The task runs under the scheme "leaderAliPay" as an account auth, and the outcome
        // arrives asynchronously in onResult.
        new OpenAuthTask(activity).execute("leaderAliPay", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String memo, Bundle bundle) {
                // Only an OK result code is followed up, and even then the bundle must hold a
                // non-empty auth_code.
                if (resultCode == OpenAuthTask.OK) {
                    String result_code = bundle.getString("result_code");
                    final String auth_code = bundle.getString("auth_code");
                    if (StringUtils.isNotEmpty(auth_code)) {
                        MtopQueryAlipayGetSystemOauthTokenRequest request = new MtopQueryAlipayGetSystemOauthTokenRequest();
                        request.setCode(auth_code);
                        // The server exchanges the auth code for the user id; the raw response
                        // bytes are parsed below instead of using baseOutDo.
                        MtopUtils.request(request, new IRemoteBaseListener() {
                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                // The bytes are decoded with the platform default charset into the
                                // typed token response, whose data user id is handed to the
                                // listener.
                                MtopQueryAlipayGetSystemOauthTokenRespones respones = JSON.parseObject(new String(mtopResponse.getBytedata()), MtopQueryAlipayGetSystemOauthTokenRespones.class);
                                Log.i("AliPayManager","user_id: " + respones.getData().getUserId());

                                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SUCCESS,null);
                                listener.result(respones.getData().getUserId(), responese);
                            }

                            // Business and system errors are reported the same way: SERVER_ERROR
                            // with a null user id.
                            @Override
                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SERVER_ERROR,null);
                                listener.result(null, responese);
                            }

                            @Override
                            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SERVER_ERROR,null);
                                listener.result(null, responese);
                            }
                        },true);
                    }else{
                        // An OK result without an auth_code is reported as ERROR.
                        AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.ERROR,null);
                        listener.result(null, responese);
                    }
                }else {
                    AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.ERROR,null);
                    // A Duplex result code becomes REPEAT_CALL; any other non-OK code stays ERROR.
                    if(resultCode == OpenAuthTask.Duplex){
                        responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.REPEAT_CALL,null);
                    }
                    listener.result(null, responese);
                }
            }
        },true);
    }

    /**
     * 获取用户认证信息
     */
    public void openCertInfo(final Activity activity, String idName, String idNum, final AliPayManagerCertInfoListener listener){
        // The same bizCode is sent to the server here and passed to startService later, so both
        // steps use one value.
        final String bizCode = ServiceFactory.build().getBizCode(MainApplication.getInstance());
        // A fresh UUID for each call goes into the return URL, so a later checkResult with that
        // URL can find this call's certifyId in uuidMap.
        final String uuidString = UUID.randomUUID().toString();
        final String returnUrl = "leaderAlipayAuth://" + "go" + "?certifyUUID=" + uuidString;
        MtopQueryAlipayUserCertifyInfoRequest request = new MtopQueryAlipayUserCertifyInfoRequest();
        request.setBizCode(bizCode);
        // Name and number are sent only when both are non-empty, and only then is the
        // login-session flag set to false; otherwise the request keeps its defaults.
        if(StringUtils.isNotEmpty(idName) && StringUtils.isNotEmpty(idNum)) {
            request.setCertName(idName);
            request.setCertNo(idNum);
            request.setUserInfoIsFromLoginSession(false);
        }
        request.setReturnUrl(returnUrl);
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The response is walked by hand along data.model, and certifyUrl and certifyId
                // are both read from model.
                JSONObject jsonObject = (JSONObject) JSON.parseObject(new String(mtopResponse.getBytedata()));
                JSONObject dataObject = (JSONObject)jsonObject.get("data");
                JSONObject modelObject = (JSONObject)dataObject.get("model");
                String certifyUrl = modelObject.getString("certifyUrl");
                final String certifyId = modelObject.getString("certifyId");
                // If either value is empty, the listener gets CERTIFY_URL_EMPTY and nothing is
                // stored.
                if(StringUtils.isNotEmpty(certifyUrl) && StringUtils.isNotEmpty(certifyId)){
                    // Stored before the verify service starts, so the mapping exists by the time
                    // the return URL reaches checkResult.
                    uuidMap.put(uuidString, certifyId);
                    JSONObject object = new JSONObject();
                    object.put("bizCode",bizCode);
                    object.put("url",certifyUrl);
                    object.put("certifyId",certifyId);
                    // The service starts on the supplied activity, or on whichever activity is on
                    // top when the server answers if none was supplied.
                    ServiceFactory.build().startService(activity != null ? activity : ActivityInfoProvider.getInstance().topActivityOrNull(), object, new ICallback() {
                        @Override
                        public void onResponse(Map<String, String> callbackInfo) {
                            // The status selects the branch. 9001 keeps the listener and waits for
                            // checkResult, and 9000 keeps it and queries now. 6001 reports
                            // USER_CANCEL, and any other value, including null, reports ERROR.
                            String resultStatus = callbackInfo.get("resultStatus");
                            if("9001".equals(resultStatus)){
                                // 保留回调，等回跳后由checkResult查询结果
                                aliPayManagerUserInfoListener = listener;
                            } else if("9000".equals(resultStatus)){
                                // 直接查询认证结果
                                aliPayManagerUserInfoListener = listener;
                                // The query delivers to the stored listener field, so the field
                                // must be set on the line above first.
                                checkCertInfoResultWithCertifyId(certifyId);
                            } else if("6001".equals(resultStatus)){
                                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.USER_CANCEL,null);
                                listener.result(false, responese);
                            } else {
                                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.ERROR,null);
                                listener.result(false, responese);
                            }
                        }
                    });
                }else{
                    AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.CERTIFY_URL_EMPTY,null);
                    listener.result(false, responese);
                }
            }

            // Both error callbacks report SERVER_ERROR with isCustom false.
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SERVER_ERROR,null);
                listener.result(false, responese);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SERVER_ERROR,null);
                listener.result(false, responese);
            }
        }, true);
    }

    /**
     * 检测业务信息
     */
    public void checkResult(String url){
        // Reads certifyUUID from the URL query, looks up the certifyId that openCertInfo stored,
        // and queries its result. An empty URL, a missing parameter or an unknown UUID ends here
        // with no callback.
        if(StringUtils.isNotEmpty(url)){
            JSONObject params = UrlParse.getUrlParams(url);
            String uuid = params.getString("certifyUUID");
            if(StringUtils.isNotEmpty(uuid)){
                // The entry stays in the map, so repeating the same URL sends another query.
                // Whichever response arrives first uses and clears the stored listener.
                String certifyId = uuidMap.get(uuid);
                if(StringUtils.isNotEmpty(certifyId)){
                    checkCertInfoResultWithCertifyId(certifyId);
                }
            }
        }
    }

    /**
     * 通过certifyId获取认证信息
     */
    private void checkCertInfoResultWithCertifyId(final String certifyId){
        // An empty certifyId sends nothing and leaves the stored listener in place.
        if(StringUtils.isEmpty(certifyId)){
            return;
        }
        MtopQueryAlipayUserCertifyResultRequest request = new MtopQueryAlipayUserCertifyResultRequest();
        request.setCertifyId(certifyId);
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                JSONObject jsonObject = (JSONObject) JSON.parseObject(new String(mtopResponse.getBytedata()));
                JSONObject dataObject = (JSONObject)jsonObject.get("data");
                // Here model is a string, and any non-empty value counts as SUCCESS. For example,
                // "true" gives isCustom true, "false" gives SUCCESS with isCustom false, and an
                // empty value gives ERROR.
                String result = (String) dataObject.get("model");
                if(StringUtils.isNotEmpty(result)){
                    AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SUCCESS,null);
                    // Each branch calls the stored listener at most once and then clears it, so a
                    // later result cannot reach an earlier caller; with no stored listener the
                    // result is dropped.
                    if(aliPayManagerUserInfoListener != null){
                        boolean isCustom = "true".equals(result);
                        // The certifyId is returned in resultInfo under the key "certifyId".
                        Map<String, String> map = new HashMap<>(1);
                        map.put("certifyId", certifyId);
                        responese.setResultInfo(map);
                        aliPayManagerUserInfoListener.result(isCustom, responese);
                        aliPayManagerUserInfoListener = null;
                    }
                }else{
                    AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.ERROR,null);
                    if(aliPayManagerUserInfoListener != null){
                        aliPayManagerUserInfoListener.result(false, responese);
                        aliPayManagerUserInfoListener = null;
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Business and system errors both report SERVER_ERROR with false and clear the
                // stored listener.
                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SERVER_ERROR,null);
                if(aliPayManagerUserInfoListener != null){
                    aliPayManagerUserInfoListener.result(false, responese);
                    aliPayManagerUserInfoListener = null;
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                AliPayManagerResponese responese = new AliPayManagerResponese(AliPayManagerResponeseEnum.SERVER_ERROR,null);
                if(aliPayManagerUserInfoListener != null){
                    aliPayManagerUserInfoListener.result(false, responese);
                    aliPayManagerUserInfoListener = null;
                }
            }
        },true);
    }

    /**
     * 获取用户信息回调
     */
    public interface AliPayManagerUserInfoListener{
        /**
         * userId is non-null only with SUCCESS; every other outcome passes null.
         */
        void result(String userId, AliPayManagerResponese responese);
    }

    /**
     * This is an inner, non-static class, so code outside the manager creates it through an
     * AliPayManager instance. resultInfo is set only for a successful certification result, where
     * it holds the certifyId.
     */
    public class AliPayManagerResponese{
        /**
         * 返回业务code
         */
        private AliPayManagerResponeseEnum responeseEnum;
        /**
         * 业务参数
         */
        private Map<String, String> resultInfo;

        public AliPayManagerResponese(AliPayManagerResponeseEnum responeseEnum, Map<String, String> resultInfo){
            this.responeseEnum = responeseEnum;
            this.resultInfo = resultInfo;
        }

        public AliPayManagerResponeseEnum getResponeseEnum() {
            return responeseEnum;
        }

        public void setResponeseEnum(AliPayManagerResponeseEnum responeseEnum) {
            this.responeseEnum = responeseEnum;
        }

        public Map<String, String> getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(Map<String, String> resultInfo) {
            this.resultInfo = resultInfo;
        }
    }

    /**
     * Codes run from 0 to 5 in declaration order. The setters change the constant itself, so every
     * holder of that constant sees the change.
     */
    public enum AliPayManagerResponeseEnum{
        SUCCESS(0,"成功"),
        USER_CANCEL(1,"用户取消"),
        ERROR(2,"错误"),
        SERVER_ERROR(3,"服务错误"),
        REPEAT_CALL(4,"重复调用"),
        CERTIFY_URL_EMPTY(5,"验证URL为空");
        private int code;
        private String description;

        AliPayManagerResponeseEnum(int code, String description){
            this.code = code;
            this.description = description;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

}
