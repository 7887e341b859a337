/*
 * Sends report requests over the same MTOP client as HttpHelper. It differs in three ways: the API
 * name and version come from the ReportRequest's apiName and apiVersion fields rather than an
 * annotation, only deviceId is defaulted, and trace headers from the reply are logged. The body is
 * built from the request's declared fields, signed with the device secret and posted
 * synchronously. syncRequest wraps the reply in HttpResponse, and asyncRequest runs it on an
 * AsyncTask with CallBack hooks. MTopHelper.initialize must run first.
 */
package com.milavan.wenger_base.network;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.config.IOTAppConfig;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.ReportRequest;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class OperationHttpHelper {
    public static final String TAG = "OperationHttpHelper";

    private static MtopResponse request(ReportRequest requestData) {
        MtopRequest mtopRequest = new MtopRequest();
        // If apiName and apiVersion are declared on the request's runtime class, the field loop
        // below copies them into the JSON body as well.
        mtopRequest.setApiName(requestData.apiName);
        mtopRequest.setVersion(requestData.apiVersion);
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);

        // 参数
        Field[] fields = requestData.getClass().getDeclaredFields(); //获取实体类的所有属性，返回Field数组
        JSONObject requestJson = new JSONObject();
        // getDeclaredFields covers only the runtime class's own fields, static ones included;
        // setAccessible lets private ones be read, and a field that still cannot be read is left
        // out.
        for (Field field : fields) {
            field.setAccessible(true);
            String key = field.getName();
            try {
                requestJson.put(key, field.get(requestData));
            } catch (IllegalAccessException ignore) {
            }
        }

        // A declared deviceId counts even when its value is null, so the default only fills a
        // missing key; unlike HttpHelper, no productCode is added.
        if (!requestJson.containsKey("deviceId")) {
            requestJson.put("deviceId", WBasic.getUniqueId());
        }

        requestJson.put("sign", "YOUR_SIGN");
        mtopRequest.setData(requestJson.toString());

        // 签名
        Map<String, String> headers = signData(requestJson);
        // requestJson is not changed between setData and signData, so the signed text is exactly
        // the sent body; without a device secret, headers receives null.
        MtopResponse mtopResponse = MTopHelper.instance().getMtop()
                .build(mtopRequest, IOTAppConfig.getTtid())
                .headers(headers)
                .reqMethod(MethodEnum.POST)
                .syncRequest();
        if (mtopResponse != null) {
            if (mtopResponse.getHeaderFields() != null) {
                Map<String, List<String>> headerFields = mtopResponse.getHeaderFields();
                // Map.get returns the header's list of values, or null when the header is absent,
                // and that is what gets logged.
                WLog.i(TAG, "EagleEye-TraceId: " + headerFields.get("EagleEye-TraceId"));
                WLog.i(TAG, "x-eagleeye-id: " + headerFields.get("x-eagleeye-id"));
            }

            if (mtopResponse.getBytedata() != null) {
                WLog.d(TAG, "response: " + new String(mtopResponse.getBytedata()));
            } else {
                WLog.e(TAG, "resp.getBytedata() is null");
            }
        } else {
            WLog.e(TAG, "Mtop response is null");
        }


        return mtopResponse;
    }

    private static Map<String, String> signData(JSONObject requestJson) {
        String uniqueSecret = WBasic.getUniqueSecret();
        // When StringUtil.isNull reports no secret, null is returned before any header is built.
        if (StringUtil.isNull(uniqueSecret)) {
            WLog.v(TAG, "尚未激活，无法安全加签");
            return null;
        }

        Map<String, String> header = new HashMap<>();
        String time = TimeService.currentTimeMillis() + "";
        // The HMAC input is the body text followed by the millisecond time, for example {"a":1}
        // and 123 give {"a":1}123, and that same time string goes in X-Cabinet-Time.
        String signStr = CryptographyUtil.hmac256(requestJson.toString() + time, uniqueSecret);
        header.put("X-Cabinet-Sign", signStr);
        header.put("X-Cabinet-Time", time);
        header.put("X-Cabinet-Device", WBasic.getUniqueId());

        return header;
    }

    public static <T> HttpResponse<T> syncRequest(ReportRequest requestData, Class<T> clazz) {
        Log.d(TAG, "MTOP request: " + JSON.toJSONString(requestData));
        MtopResponse response = OperationHttpHelper.request(requestData);
        HttpResponse<T> httpResponse = new HttpResponse<>();
        // A null reply returns isSuccess false with code and data null and a fixed message.
        if (response == null) {
            httpResponse.msg = "Mtop response is null";
            return httpResponse;
        }
        httpResponse.code = response.getRetCode();
        httpResponse.msg = response.getRetMsg();


        // A parse failure is swallowed and leaves data null; isSuccess still follows isApiSuccess
        // alone.
        if (clazz != null && response.getDataJsonObject() != null) {
            try {
                httpResponse.data = JSON.parseObject(response.getDataJsonObject().toString(), clazz);
            } catch (Exception e) {

            }
        }
        if (response.isApiSuccess()) {
            httpResponse.isSuccess = true;
        }
        Log.d(TAG, "MTOP response: " + JSON.toJSONString(httpResponse));
        return httpResponse;
    }


    /**
     * Hook order: doFirst on the main thread, doInBackground and one doInBackgroundOn hook on the
     * worker thread, then onSuccess or onError and finally doLast on the main thread.
     */
    public abstract static class CallBack<T> {
        public void doFirst() {
        }

        public void doInBackground() {
        }

        public void doInBackgroundOnSuccess(T data) {
        }

        public void doInBackgroundOnError(HttpResponse.Error error) {
        }

        public abstract void onSuccess(T data);

        public abstract void onError(HttpResponse.Error error);

        public void doLast() {
        }
    }

    public static <T> void asyncRequest(ReportRequest requestData, final Class responseDataClazz, final CallBack<T> callBack) {
        new AsyncTask<ReportRequest, Void, HttpResponse<T>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                callBack.doFirst();
            }

            @Override
            protected HttpResponse<T> doInBackground(ReportRequest... params) {
                callBack.doInBackground();
                HttpResponse<T> httpResponse = syncRequest(params[0], responseDataClazz);
                if (httpResponse.isSuccess) {
                    callBack.doInBackgroundOnSuccess(httpResponse.data);
                } else {
                    callBack.doInBackgroundOnError(getError(httpResponse));
                }
                return httpResponse;
            }

            @Override
            protected void onPostExecute(HttpResponse<T> httpResponse) {
                super.onPostExecute(httpResponse);
                if (httpResponse.isSuccess) {
                    callBack.onSuccess(httpResponse.data);
                } else {
                    callBack.onError(getError(httpResponse));
                }
                callBack.doLast();
            }

            // A null or empty message is replaced by a fixed fallback, so onError always has text;
            // code is copied as is and may be null.
            @NonNull
            private HttpResponse.Error getError(HttpResponse<T> httpResponse) {
                HttpResponse.Error error = new HttpResponse.Error();
                error.code = httpResponse.code;
                error.msg = httpResponse.msg;
                if (TextUtils.isEmpty(error.msg)) {
                    error.msg = "未知异常，请联系管理员";
                }
                return error;
            }

            // AsyncTask skips onPostExecute after a cancel, so doLast is called here instead.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                callBack.doLast();
            }
        }.execute(requestData);
    }

}
