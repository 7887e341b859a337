/*
 * Stand-in for the mtop gateway SDK's request conversion (the real SDK is not served): the data
 * object's API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields set the request, every other
 * non-null instance field becomes a string parameter of the data JSON (objects as JSON text).
 */
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopConvert {

    public static MtopRequest inputDoToMtopRequest(IMTOPDataObject input) {
        MtopRequest request = new MtopRequest();
        if (input == null) {
            return request;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (Class<?> type = input.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                String name = field.getName();
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(input);
                } catch (Exception e) {
                    continue;
                }
                switch (name) {
                    case "API_NAME":
                        request.setApiName(value == null ? null : value.toString());
                        break;
                    case "VERSION":
                        request.setVersion(value == null ? null : value.toString());
                        break;
                    case "NEED_ECODE":
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                        break;
                    case "NEED_SESSION":
                        request.setNeedSession(Boolean.TRUE.equals(value));
                        break;
                    case "ORIGINALJSON":
                        break;
                    default:
                        if (value != null && !params.containsKey(name)) {
                            params.put(name, value instanceof String || value instanceof Number
                                    || value instanceof Boolean || value instanceof Character
                                    ? String.valueOf(value) : JSON.toJSONString(value));
                        }
                }
            }
        }
        request.setDataParams(params);
        request.setData(JSON.toJSONString(params));
        return request;
    }
}
