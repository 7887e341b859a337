/*
 * Wrappers around fastjson that turn empty input and parse or serialize failures into null,
 * logging the exception through L.e instead of throwing. Callers must null-check each result.
 */
package com.milavan.cntec.leader.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.milavan.cntec.leader.log.L;

import java.util.List;

public class JsonUtil {


    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T> T deserialize(String content, Class<T> typeReferenceClass) {
        T result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JSON.parseObject(content, typeReferenceClass);
            } catch (Exception e) {
                L.e(e);
            }
        }
        return result;
    }

    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T> T deserialize(String content, TypeReference<T> typeReference) {
        T result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JSON.parseObject(content, typeReference);
            } catch (Exception e) {
                L.e(e);
            }
        }
        return result;
    }

    @SuppressWarnings("TypeParameterHidesVisibleType")
    public static <T> List<T> deserializeList(String content, Class<T> typeReferenceClass) {
        List<T> result = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                result = JSON.parseArray(content, typeReferenceClass);
            } catch (Exception e) {
                L.e(e);
            }
        }
        return result;
    }

    /**
     * A null object gives null rather than the text "null".
     */
    public static String serialize(Object object) {
        String result = null;
        if (object != null) {
            try {
                result = JSON.toJSONString(object);
            } catch (Exception e) {
                L.e(e);
            }
        }
        return result;
    }
}
