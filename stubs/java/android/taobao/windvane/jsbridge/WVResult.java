// Stand-in for the WindVane web container's call result (android.taobao.windvane, not served).
package android.taobao.windvane.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * The answer a plugin gives a page: a JSON object of data fields plus "ret", the result code.
 */
public class WVResult {

    public static final String SUCCESS = "HY_SUCCESS";
    public static final String RET_FAIL = "HY_FAILED";
    public static final String RET_PARAM_ERR = "HY_PARAM_ERR";
    public static final String RET_NO_PERMISSION = "HY_NO_PERMISSION";
    public static final String RET_NO_HANDLER = "HY_NO_HANDLER";

    private String ret;
    private JSONObject data = new JSONObject();

    public WVResult() {
        this(null);
    }

    public WVResult(String ret) {
        this.ret = ret;
    }

    public void setSuccess() {
        this.ret = SUCCESS;
    }

    public void addData(String key, String value) {
        put(key, value);
    }

    public void addData(String key, Object value) {
        put(key, value);
    }

    public void setData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    private void put(String key, Object value) {
        try {
            data.put(key, toJsonValue(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Maps and collections (fastjson's among them) become org.json values, as a page reads them. */
    private static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Map || value instanceof Collection) {
            String json = com.alibaba.fastjson.JSON.toJSONString(value);
            try {
                return value instanceof Map ? new JSONObject(json) : new JSONArray(json);
            } catch (JSONException e) {
                return json;
            }
        }
        return value;
    }

    /** The JSON text sent to the page; "ret" defaults to the outcome it is sent with. */
    public String toJsonString(String defaultRet) {
        try {
            JSONObject out = new JSONObject(data.toString());
            if (!out.has("ret")) {
                out.put("ret", ret != null ? ret : defaultRet);
            }
            return out.toString();
        } catch (JSONException e) {
            return data.toString();
        }
    }

    public String toJsonString() {
        return toJsonString(SUCCESS);
    }
}
