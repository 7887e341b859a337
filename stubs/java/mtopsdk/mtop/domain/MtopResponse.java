/*
 * Stand-in for the mtop gateway SDK's response (the real SDK is not served). Built by the
 * stand-in client from the gateway's JSON body {"api","v","ret":["CODE::msg"],"data":{...}}.
 */
package mtopsdk.mtop.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MtopResponse implements Serializable {

    public static final String SUCCESS = "SUCCESS";
    public static final String NETWORK_ERROR = "ANDROID_SYS_NETWORK_ERROR";
    public static final String NETWORK_ERROR_MSG = "网络竟然崩溃了";
    public static final String LOGIN_CANCEL = "ANDROID_SYS_LOGIN_CANCEL";
    public static final String SESSION_EXPIRED = "FAIL_SYS_SESSION_EXPIRED";

    private String api;
    private String v;
    private String retCode;
    private String retMsg;
    private String[] ret;
    private byte[] bytedata;
    private transient JSONObject dataJsonObject;
    private int responseCode;
    private transient Map<String, List<String>> headerFields;

    public MtopResponse() {
    }

    public MtopResponse(String api, String v, String retCode, String retMsg) {
        this.api = api;
        this.v = v;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /** Reads api, v, ret and data from the body, as the real SDK does after a call. */
    public void parseJsonByte() {
        if (bytedata == null || bytedata.length == 0) {
            return;
        }
        try {
            JSONObject body = new JSONObject(new String(bytedata, "UTF-8"));
            api = body.optString("api", api);
            v = body.optString("v", v);
            org.json.JSONArray retArray = body.optJSONArray("ret");
            if (retArray != null && retArray.length() > 0) {
                ret = new String[retArray.length()];
                for (int i = 0; i < retArray.length(); i++) {
                    ret[i] = retArray.optString(i);
                }
                String first = ret[0];
                int split = first.indexOf("::");
                retCode = split < 0 ? first : first.substring(0, split);
                retMsg = split < 0 ? "" : first.substring(split + 2);
            }
            dataJsonObject = body.optJSONObject("data");
        } catch (Exception e) {
            retCode = "ANDROID_SYS_JSONDATA_PARSE_ERROR";
            retMsg = "解析JSONDATA错误";
        }
    }

    public String getApi() {
        return api;
    }

    public String getV() {
        return v;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public boolean isApiSuccess() {
        return SUCCESS.equals(retCode) && responseCode == 200;
    }

    public boolean isSessionInvalid() {
        return SESSION_EXPIRED.equals(retCode) || "ERR_SID_INVALID".equals(retCode);
    }

    public boolean isMtopSdkError() {
        return retCode != null && retCode.startsWith("ANDROID_SYS_");
    }

    public boolean isSystemError() {
        return retCode == null || retCode.startsWith("FAIL_SYS_") || isMtopSdkError();
    }

    @Override
    public String toString() {
        return "MtopResponse[api=" + api + ", v=" + v + ", retCode=" + retCode + ", retMsg=" + retMsg
                + ", responseCode=" + responseCode + "]";
    }
}
