/*
 * Sends MTOP requests built from annotated data objects and wraps the replies. request takes the
 * API name and version from the class's @Mtop annotation and turns its declared fields into a JSON
 * body with device defaults. It signs that body with the device secret and posts it synchronously
 * through the shared MTopHelper client. syncRequest turns the raw reply into an HttpResponse, and
 * asyncRequest runs syncRequest on an AsyncTask and reports through CallBack hooks.
 * MTopHelper.initialize must have run first, since instance() is used without a null check.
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
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 网络请求工具
 *
 */

public class HttpHelper {
    public static final String TAG = "HttpHelper";

    private static MtopResponse request(IMTOPDataObject requestData) {
        MtopRequest mtopRequest = new MtopRequest();
        // The request class must carry @Mtop; otherwise getAnnotation returns null and the next
        // line throws NullPointerException.
        Mtop mtop = requestData.getClass().getAnnotation(Mtop.class);
        mtopRequest.setApiName(mtop.apiName());
        mtopRequest.setVersion(mtop.apiVersion());
        mtopRequest.setNeedEcode(false);
        mtopRequest.setNeedSession(false);

        // 参数
        Field[] fields = requestData.getClass().getDeclaredFields(); //获取实体类的所有属性，返回Field数组
        JSONObject requestJson = new JSONObject();
        // Only fields declared on the runtime class itself are copied, static ones included, and
        // inherited fields are skipped; setAccessible lets private fields be read, and a field
        // that still cannot be read is left out.
        for (Field field : fields) {
            field.setAccessible(true);
            String key = field.getName();
            try {
                requestJson.put(key, field.get(requestData));
            } catch (IllegalAccessException ignore) {
            }
        }

        // containsKey is true for a declared deviceId field even when its value is null, so the
        // device id default only fills an absent key; the same holds for productCode.
        if (!requestJson.containsKey("deviceId")) {
            requestJson.put("deviceId", WBasic.getUniqueId());
        }

        if (!requestJson.containsKey("productCode")) {
            requestJson.put("productCode", WBasic.getProductCode());
        }

        requestJson.put("sign", "YOUR_SIGN");
        mtopRequest.setData(requestJson.toString());
        WLog.d(TAG, "request: " + JSON.toJSONString(mtopRequest));

        // 签名
        Map<String, String> headers = signData(requestJson);

        // The signature is computed over the same requestJson text that setData received, since
        // nothing changes requestJson between the two toString calls; when the device has no
        // secret, headers receives null.
        MtopResponse mtopResponse = MTopHelper.instance().getMtop()
                .build(mtopRequest, IOTAppConfig.getTtid())
                .headers(headers)
                .reqMethod(MethodEnum.POST)
                .syncRequest();
        if (mtopResponse != null) {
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
        // When StringUtil.isNull reports no secret, null is returned before any signature header
        // is built.
        if (StringUtil.isNull(uniqueSecret)) {
            WLog.v(TAG, "尚未激活，无法安全加签");
            return null;
        }

        Map<String, String> header = new HashMap<>();
        String time = TimeService.currentTimeMillis() + "";
        // The HMAC input is the JSON text with the millisecond time appended, for example {"a":1}
        // and 123 give {"a":1}123; the same time string goes out in X-Cabinet-Time.
        String signStr = CryptographyUtil.hmac256(requestJson.toString() + time, uniqueSecret);
        header.put("X-Cabinet-Sign", signStr);
        header.put("X-Cabinet-Time", time);
        header.put("X-Cabinet-Device", WBasic.getUniqueId());

        return header;
    }

    /**
     * 同步请求
     *
     * @param requestData 请求的数据模型
     * @param clazz       响应数据解析成的类型，如果实际不需要则传null
     * @param <T>         响应数据类型  根据mtop接口pojo类定义
     * @return 响应数据模型，可能成功也可能失败
     */
    public static <T> HttpResponse<T> syncRequest(IMTOPDataObject requestData, Class<T> clazz) {
        Log.d(TAG, "mtop request:" + requestData.toString());
        MtopResponse response = HttpHelper.request(requestData);
        HttpResponse<T> httpResponse = new HttpResponse<>();
        if (response == null) {
            httpResponse.msg = "Mtop response is null";
            return httpResponse;
        }
        httpResponse.code = response.getRetCode();
        httpResponse.msg = response.getRetMsg();


        // A parse failure is swallowed and leaves data null, while isSuccess below still follows
        // isApiSuccess, so a successful call can carry null data.
        if (clazz != null && response.getDataJsonObject() != null) {
            try {
                httpResponse.data = JSON.parseObject(response.getDataJsonObject().toString(), clazz);
            } catch (Exception e) {

            }
        }
        if (response.isApiSuccess()) {
            httpResponse.isSuccess = true;
        }
        Log.d(TAG, "mtop response:" + httpResponse.toString());
        return httpResponse;
    }


    public static boolean isIP(String addr) {
        String rule = "([1-9]|[1-9]\\d|1\\d{2}|2[0-1]\\d|22[0-3])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pat = Pattern.compile(rule);
        Matcher mc = pat.matcher(addr);
        return mc.matches();
    }

    /**
     * doFirst runs on the main thread, doInBackground and one doInBackgroundOn hook on the worker
     * thread, then onSuccess or onError and finally doLast on the main thread, doLast also after a
     * cancel.
     */
    public static abstract class CallBack<T> {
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

    /**
     * responseDataClazz is a raw Class, so nothing checks that it matches T; callBack must be
     * non-null because every stage calls it.
     */
    public static <T> void asyncRequest(IMTOPDataObject requestData, final Class responseDataClazz, final CallBack<T> callBack) {
        new AsyncTask<IMTOPDataObject, Void, HttpResponse<T>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                callBack.doFirst();
            }

            @Override
            protected HttpResponse<T> doInBackground(IMTOPDataObject... params) {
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

            // Copies code and message from the response and substitutes a fixed fallback when the
            // message is null or empty, so onError always receives text.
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

            // AsyncTask skips onPostExecute after a cancel, so doLast is called here to keep it
            // paired with doFirst.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                callBack.doLast();
            }
        }.execute(requestData);
    }

}
