/*
 * Turns a gateway outcome into a ResponseResult and delivers it to an optional callback. Both
 * error paths build a failure from the response's retCode and retMsg, and fall back to
 * CommonErrorEnum.SYSTEM_ERROR when the response is null. The success path unwraps the data's
 * model and converts it to the requested class.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.common.BaseMtopResponseData;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.enums.CommonErrorEnum;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Turns gateway answers into ResponseResult: errors carry the gateway's retCode and retMsg,
 * success carries the data's "model" converted to the caller's class (a list when the model is
 * an array).
 */
public class MtopResponseResultUtil {

    /**
     * The callback is a raw type, hence the unchecked call. A null callback drops the result
     * silently.
     */
    @SuppressWarnings("unchecked")
    public static void callback(RpcCallback rpcCallback, ResponseResult result) {
        if (rpcCallback != null) {
            rpcCallback.onCompletion(result);
        }
    }

    public static void systemErrorCallback(RpcCallback rpcCallback, MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            callback(rpcCallback, ResponseResult.failure(CommonErrorEnum.SYSTEM_ERROR));
            return;
        }
        callback(rpcCallback, ResponseResult.failure(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
    }

    public static void errorCallback(RpcCallback rpcCallback, MtopResponse mtopResponse) {
        if (mtopResponse == null) {
            callback(rpcCallback, ResponseResult.failure(CommonErrorEnum.SYSTEM_ERROR));
            return;
        }
        callback(rpcCallback, ResponseResult.failure(mtopResponse.getRetCode(), mtopResponse.getRetMsg()));
    }

    public static void successCallback(RpcCallback rpcCallback, BaseOutDo baseOutDo, Class dataClazz) {
        Object data = baseOutDo == null ? null : baseOutDo.getData();
        // Data that is not the BaseMtopResponseData wrapper passes through as the model. A null
        // outDo or null data still yields a success whose data is null.
        Object model = data instanceof BaseMtopResponseData ? ((BaseMtopResponseData) data).getModel() : data;
        callback(rpcCallback, ResponseResult.success(convert(model, dataClazz)));
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object model, Class dataClazz) {
        // Nothing to convert or already the right type returns the model unchanged; for example, a
        // Boolean model requested as Boolean.class.
        if (model == null || dataClazz == null || dataClazz.isInstance(model)) {
            return model;
        }
        if (model instanceof JSONArray) {
            // An array becomes a List of dataClazz elements, so callers expecting a list pass the
            // element class.
            return ((JSONArray) model).toJavaList(dataClazz);
        }
        if (dataClazz == String.class) {
            // When String is requested, a non-String model is re-serialised to its JSON text.
            return JSON.toJSONString(model);
        }
        // Otherwise a JSON round trip maps the model's fields onto a new dataClazz instance.
        return JSON.parseObject(JSON.toJSONString(model), dataClazz);
    }
}
