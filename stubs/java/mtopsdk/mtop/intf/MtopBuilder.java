/*
 * Stand-in for the mtop gateway SDK's request builder (the real SDK is not served). syncRequest
 * POSTs the request to <leader.backend.url>/gw/<api>/<version>/ with the data JSON as form field
 * "data" and the session, instance and custom headers; the address comes only from the system
 * property "leader.backend.url". Without a reachable backend the answer is the SDK's network error
 * (ANDROID_SYS_NETWORK_ERROR).
 */
package mtopsdk.mtop.intf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.MtopConfig;

public class MtopBuilder {

    public static final String BACKEND_URL_PROPERTY = "leader.backend.url";
    private static final String TAG = "mtopsdk.MtopBuilder";

    protected final Mtop mtopInstance;
    protected final MtopRequest request;
    protected final String ttid;
    protected final Map<String, String> requestHeaders = new LinkedHashMap<>();
    protected MethodEnum method = MethodEnum.POST;
    protected int connectionTimeoutMilliSecond = 10000;
    /** The session the request goes with; null: the one its instance holds when it is sent. */
    protected volatile String sessionId;

    public MtopBuilder(Mtop mtopInstance, MtopRequest request, String ttid) {
        this.mtopInstance = mtopInstance;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) {
        if (timeout > 0) {
            this.connectionTimeoutMilliSecond = timeout;
        }
        return this;
    }

    /** Sends the request on the calling thread and returns the gateway's answer. */
    public MtopResponse syncRequest() {
        String api = request == null ? null : request.getApiName();
        String version = request == null ? null : request.getVersion();
        if (api == null || api.isEmpty() || version == null || version.isEmpty()) {
            return new MtopResponse(api, version, "ANDROID_SYS_MTOPCONTEXT_INIT_ERROR", "MTOP请求参数错误");
        }
        String base = System.getProperty(BACKEND_URL_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return networkError(api, version);
        }
        HttpURLConnection connection = null;
        try {
            String url = base.replaceAll("/+$", "") + "/gw/" + api + "/" + version + "/";
            String form = "data=" + URLEncoder.encode(request.getData() == null ? "{}" : request.getData(), "UTF-8");
            if (method == MethodEnum.GET) {
                url = url + "?" + form;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(connectionTimeoutMilliSecond);
            connection.setReadTimeout(connectionTimeoutMilliSecond * 3);
            connection.setRequestMethod(method.getMethod());
            for (Map.Entry<String, String> header : buildHeaders().entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (method == MethodEnum.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = readAll(in);
            MtopResponse response = new MtopResponse(api, version, null, null);
            response.setResponseCode(code);
            // Header names are looked up without regard to case, as HTTP defines them.
            Map<String, List<String>> fields = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    fields.put(field.getKey(), field.getValue());
                }
            }
            response.setHeaderFields(fields);
            response.setBytedata(body);
            response.parseJsonByte();
            if (response.getRetCode() == null) {
                response.setRetCode(code == 200 ? "ANDROID_SYS_JSONDATA_BLANK" : "ANDROID_SYS_NETWORK_ERROR");
                response.setRetMsg(code == 200 ? "返回JSONDATA为空" : MtopResponse.NETWORK_ERROR_MSG);
            }
            if (mtopInstance.getMtopConfig().logSwitch) {
                TBSdkLog.d(TAG, response.toString());
            }
            return response;
        } catch (Exception e) {
            TBSdkLog.e(TAG, "request " + api + " failed: " + e);
            return networkError(api, version);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * This stub only sets plain x- headers and computes no x-sign or timestamp. The real SDK signs
     * each gateway request with the app key.
     */
    private Map<String, String> buildHeaders() {
        MtopConfig config = mtopInstance.getMtopConfig();
        Map<String, String> headers = new LinkedHashMap<>();
        synchronized (config.mtopParams) {
            Map<String, String> settingHeaders = config.mtopParams.get("HEADER");
            if (settingHeaders != null) {
                headers.putAll(settingHeaders);
            }
        }
        headers.putAll(requestHeaders);
        headers.put("x-instance", mtopInstance.getInstanceId());
        headers.put("x-env", String.valueOf(config.envMode == null ? 0 : config.envMode.getEnvMode()));
        if (config.getDomain() != null) {
            headers.put("x-domain", config.getDomain());
        }
        if (config.appKey != null) {
            headers.put("x-appkey", config.appKey);
        }
        String requestTtid = ttid != null ? ttid : config.ttid;
        if (requestTtid != null) {
            headers.put("x-ttid", requestTtid);
        }
        if (config.appVersion != null) {
            headers.put("x-app-ver", config.appVersion);
        }
        String sid = sessionId != null ? sessionId : mtopInstance.getSid();
        if (sid != null) {
            headers.put("x-sid", sid);
            if (mtopInstance.getUserId() != null) {
                headers.put("x-uid", mtopInstance.getUserId());
            }
        }
        IMtopCustomAccountSite customSite = MtopSetting.sMtopCustomAccountSite;
        String site = MtopAccountSiteUtils.getAccountSiteByInstanceId(mtopInstance.getInstanceId());
        if (site == null && customSite != null && sid != null) {
            String custom = customSite.getAccountSite(sid, config.appKey, requestTtid);
            if (custom != null && !custom.isEmpty()) {
                site = custom;
            }
        }
        if (site != null) {
            headers.put("x-account-site", site);
        }
        headers.put("x-need-session", String.valueOf(request.isNeedSession()));
        headers.put("x-need-ecode", String.valueOf(request.isNeedEcode()));
        return headers;
    }

    private static MtopResponse networkError(String api, String version) {
        return new MtopResponse(api, version, MtopResponse.NETWORK_ERROR, MtopResponse.NETWORK_ERROR_MSG);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
