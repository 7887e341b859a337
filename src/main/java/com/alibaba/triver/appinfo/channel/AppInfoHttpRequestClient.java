/*
 * Fetches mini-app metadata over a signed HTTP GET and turns the reply into a list of
 * TriverAppModel inside a CommonResponse. The channel passed to setRequestInfo supplies the hosts,
 * the monitoring name and the guard config, so it must be set before requestAppInfo runs.
 * requestAppInfo gathers device, user and host-app values from RVProxy services and URL-encodes
 * them into headers. It signs those headers together with the query values, then sends the request
 * through RVTransportService. It decodes the body with the charset from the response headers and
 * parses it as JSON. Every outcome, good or bad, is also reported through AppInfoMonitorUtils with
 * the start and end times.
 */
package com.alibaba.triver.appinfo.channel;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.triver.Triver;
import com.alibaba.triver.appinfo.core.AppRequestParams;
import com.alibaba.triver.appinfo.utils.AppInfoMonitorUtils;
import com.alibaba.triver.kit.api.network.CommonResponse;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.utils.TriverSignUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateful only through mChannel; one instance serves one channel at a time, and calls to
 * requestAppInfo read whatever channel was set last.
 */
public class AppInfoHttpRequestClient implements IAppInfoRequestClient {
    private static final String TAG = "AppInfoCenter";

    private RouterConfigModel.ChannelModel mChannel;

    /**
     * Captures the charset token from a lower-cased Content-Type value, e.g. "application/json;
     * charset=gbk" yields "gbk"; only letters, digits and hyphens are taken.
     */
    private static final Pattern CHARSET_PATTERN = Pattern.compile("charset=([a-z0-9-]+)");

    @Override
    public CommonResponse<List<TriverAppModel>, JSONObject> requestAppInfo(AppRequestParams params) {
        // Start time shared by every monitor commit below, so each reported duration covers the
        // whole call, including signing and reading the body.
        long start = System.currentTimeMillis();
        String routerConfigVersion;
        // Monitoring tag for this request: a channel named "cdn" gives "cdn_ori"; with no channel
        // or an empty name it is "cdnRequest_ori".
        if (mChannel != null && !TextUtils.isEmpty(mChannel.name)) {
            routerConfigVersion = mChannel.name + "_ori";
        } else {
            routerConfigVersion = "cdnRequest_ori";
        }
        String appId = params.mainRequest.first;
        String version = params.mainRequest.second;
        CommonResponse<List<TriverAppModel>, JSONObject> commonResponse = new CommonResponse<>();
        String versionName = getVersionName();
        String routerVersion = AppInfoChannelRouter.getInstance().getDeployVersion();
        String userId = getUserId();
        String userNick = getUserNick();
        String utdid = Triver.getUtdid();
        // A missing utdid or host app key ends the call before any signing or network work,
        // returning a failed response with a specific error code and reporting it.
        if (TextUtils.isEmpty(utdid)) {
            RVLogger.e(TAG, "utdid获取失败，降级回mtop请求。");
            commonResponse.success = false;
            commonResponse.errorCode = "ERR_UTDID_NOT_FOUND";
            commonResponse.errorMsg = "utdid未找到";
            AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion, start, System.currentTimeMillis(),
                    commonResponse.errorCode, commonResponse.errorMsg, null);
            return commonResponse;
        }
        String mtopAppkey = getHostAppKey();
        if (TextUtils.isEmpty(mtopAppkey)) {
            RVLogger.e(TAG, "mtopAppKey获取失败，降级回mtop请求。");
            commonResponse.success = false;
            commonResponse.errorCode = "ERR_MTOP_APPKEY_NOT_FOUND";
            commonResponse.errorMsg = "mtopAppKey未找到";
            AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion, start, System.currentTimeMillis(),
                    commonResponse.errorCode, commonResponse.errorMsg, null);
            return commonResponse;
        }
        // A "*" version is sent as an empty string, in the signature and in the query alike, so
        // both sides see the same value.
        if (TextUtils.equals("*", version)) {
            version = "";
        }
        String fullUrl = params.oriUrl;
        // 签名所需参数與请求参数保持一致，并在此普通参数上做签名（内部值做编码）
        Map<String, String> headers = new HashMap<>();
        // encodeString gives null for an empty input, so a service that returned "" leaves a null
        // header value, which joins the sign list as "key=null".
        headers.put("miniapp-cx-client-version", versionName == null ? "" : encodeString(versionName));
        headers.put("miniapp-cx-router-version", routerVersion == null ? "" : encodeString(routerVersion));
        headers.put("miniapp-cx-platform", encodeString("Android"));
        headers.put("miniapp-cx-sdk-version", encodeString("1.1.5"));
        headers.put("miniapp-cx-user-id", userId == null ? "" : encodeString(userId));
        headers.put("miniapp-cx-user-nick", userNick == null ? "" : encodeString(userNick));
        headers.put("miniapp-cx-utdid", encodeString(utdid));

        // Signed content is built in a fixed order: the method, then each header as key=value
        // sorted by key, then an empty entry, then the four query values in the same order the URL
        // appends them. Reordering, adding or renaming any item changes the signature.
        List<String> sortedParamKeys = TriverSignUtils.sortString(headers.keySet());
        List<String> signArray = new ArrayList<>();
        String method = "GET";
        signArray.add(method);
        for (String key : sortedParamKeys) {
            String signItem = key + "=" + headers.get(key);
            signArray.add(signItem);
        }
        signArray.add("");
        signArray.add("mtopAppkey=" + mtopAppkey);
        signArray.add("appId=" + appId);
        // Version and fullUrl are written into the signature exactly as they are later appended to
        // the query, before Uri encodes them; the two sets of values must stay in step.
        signArray.add("version=" + (version == null ? "" : version));
        signArray.add("fullUrl=" + (fullUrl == null ? "" : fullUrl));
        // Only the signing step is timed here; the cost is logged and sent to the flow log whether
        // or not signing produced content.
        long signBefore = System.currentTimeMillis();
        String signContent = TriverSignUtils.generateSignStr(signArray);
        String requestSignMsg = appId + " http request sign cost " + (System.currentTimeMillis() - signBefore) + "ms.";
        RVProxy.get(RVMonitor.class).flowLog("APP_INFO_STATIC_SIGN_SUCCESS", requestSignMsg,
                "AppInfo", appId, null, null);
        RVLogger.d(TAG, requestSignMsg);

        // An empty signature stops the request before it is sent, with its own error code.
        if (TextUtils.isEmpty(signContent)) {
            RVLogger.e(TAG, "请求加签失败，降级回mtop请求。");
            commonResponse.success = false;
            commonResponse.errorCode = "ERR_LOCAL_SIGN_FAIL";
            commonResponse.errorMsg = "本地签名生成失败";
            AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion, start, System.currentTimeMillis(),
                    commonResponse.errorCode, commonResponse.errorMsg, null);
            return commonResponse;
        }
        // The sign and utdid-hash headers are added after the signature is computed, so neither is
        // part of the signed content.
        headers.put("miniapp-sign-content", signContent);
        headers.put("miniapp-utdid-hash", "" + AppInfoChannelRouter.getInstance().getHashCode());
        // A non-zero env index selects the pre-release host
        String host;
        try {
            String index = RVProxy.get(IEnvProxy.class).getEnvValue("envIndex");
            // An empty or missing env index counts as online, and any exception while reading it
            // also falls back to the online host.
            if (TextUtils.isEmpty(index) || "0".equals(index)) {
                host = mChannel.onlineHost;
            } else {
                host = mChannel.preHost;
            }
        } catch (Exception ex) {
            RVLogger.e(TAG, "http channel check env error", ex);
            host = mChannel.onlineHost;
        }
        // Builds the request URL from the chosen host plus four query parameters; Uri encodes each
        // value, whereas the signature used the raw values.
        fullUrl = Uri.parse(host).buildUpon()
                .appendQueryParameter("mtopAppkey", mtopAppkey)
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("version", version == null ? "" : version)
                .appendQueryParameter("fullUrl", fullUrl == null ? "" : fullUrl)
                .build().toString();
        // Timeout comes from remote config and falls back to 10000 when the setting is absent,
        // empty or not a number.
        int timeout = getTimeout();
        RVTransportService httpTransportService = RVProxy.get(RVTransportService.class);
        RVHttpRequest httpRequestEntity = RVHttpRequest.newBuilder()
                .headers(headers)
                .method("GET")
                .url(fullUrl)
                .requestData(null)
                .timeout(timeout)
                .build();
        // Tells the transport not to retry; a failed attempt is reported once and returned as is.
        httpRequestEntity.addExtParams("retryTime", "0");

        // The remote switch picks a synchronous transport call when it says to downgrade,
        // otherwise an asynchronous one.
        if (TROrangeController.drowngradeSyncCdnRequest()) {
            httpRequestEntity.addExtParams("requestType", "sync");
        } else {
            httpRequestEntity.addExtParams("requestType", "async");
        }

        try {
            RVHttpResponse httpResponseEntity = httpTransportService.httpRequest(
                    httpRequestEntity
            );

            // Outcome mapping: a null response gives ERR_EMPTY_RESPONSE, status -1 gives
            // ERR_CONNECT_FAILED, and any other status outside 200–299 gives ERR_REQUEST_FAILED
            // with the code in the message, e.g. "errorCode::404".
            if (httpResponseEntity != null) {
                if (httpResponseEntity.getStatusCode() >= 200 && httpResponseEntity.getStatusCode() < 300) {
                    InputStream inputStream = httpResponseEntity.getResStream();
                    if (inputStream != null) {
                        // Header names keep the case the transport gave them, so both common
                        // spellings of Content-Type are tried; any other spelling leaves it null
                        // and the body is read as UTF-8.
                        Map<String, String> map = paresHeader(httpResponseEntity);
                        String contentType = map.get("content-type");
                        if (TextUtils.isEmpty(contentType)) {
                            contentType = map.get("Content-Type");
                        }
                        String result = readAsString(inputStream, contentType);
                        if (result != null) {
                            RVLogger.d(TAG, appId + " response data:" + result);
                            List<TriverAppModel> appModelList = null;
                            try {
                                // The body must be a JSON array of app models; a parse exception
                                // is reported as ERR_RESPONSE_PARSE with the exception message and
                                // returns at once.
                                appModelList = JSON.parseObject(result, new TypeReference<List<TriverAppModel>>() {
                                });
                            } catch (Exception ex) {
                                RVLogger.e(TAG, appId + "http channel send request error", ex);
                                commonResponse.success = false;
                                commonResponse.errorCode = "ERR_RESPONSE_PARSE";
                                commonResponse.errorMsg = ex.getMessage();
                                AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                        start, System.currentTimeMillis(),
                                        commonResponse.errorCode, commonResponse.errorMsg, null);
                                return commonResponse;
                            }
                            // A null stream, a null body, a null parsed list and an empty list all
                            // end as ERR_EMPTY_DATA.
                            if (appModelList != null) {
                                if (!appModelList.isEmpty()) {
                                    // The call counts as successful once the list is non-empty,
                                    // even if the entry for the requested app reports its own
                                    // failure; that per-app result only affects what gets
                                    // monitored.
                                    commonResponse.success = true;
                                    commonResponse.successData = appModelList;
                                    String requestTimeMsg = appId + " http SyncLoad request cost " + (System.currentTimeMillis() - start) + "ms.";
                                    RVProxy.get(RVMonitor.class).flowLog("APP_INFO_STATIC_REQUEST_SUCCESS", requestTimeMsg,
                                            "AppInfo", appId, null, null);
                                    RVLogger.d(TAG, requestTimeMsg);
                                    // Only entries whose app id equals the requested one are
                                    // reported, one commit per matching entry, each success or
                                    // error taken from that entry's own fields. Other apps
                                    // returned in the same list are not reported.
                                    for (TriverAppModel model : appModelList) {
                                        if (model != null && TextUtils.equals(appId, model.getAppId())) {
                                            if (model.success) {
                                                AppInfoMonitorUtils.commitAppInfoSuccess(appId, version, routerConfigVersion,
                                                        start, System.currentTimeMillis(), null);
                                            } else {
                                                AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                                        start, System.currentTimeMillis(),
                                                        model.errorCode, model.errorMsg, null);
                                            }
                                        }
                                    }
                                } else {
                                    commonResponse.success = false;
                                    commonResponse.errorCode = "ERR_EMPTY_DATA";
                                    commonResponse.errorMsg = "ERR_EMPTY_DATA";
                                    AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                            start, System.currentTimeMillis(),
                                            commonResponse.errorCode, commonResponse.errorMsg, null);
                                }
                            } else {
                                commonResponse.success = false;
                                commonResponse.errorCode = "ERR_EMPTY_DATA";
                                commonResponse.errorMsg = "ERR_EMPTY_DATA";
                                AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                        start, System.currentTimeMillis(),
                                        commonResponse.errorCode, commonResponse.errorMsg, null);
                            }
                        } else {
                            commonResponse.success = false;
                            commonResponse.errorCode = "ERR_EMPTY_DATA";
                            commonResponse.errorMsg = "ERR_EMPTY_DATA";
                            AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                    start, System.currentTimeMillis(),
                                    commonResponse.errorCode, commonResponse.errorMsg, null);
                        }
                    } else {
                        commonResponse.success = false;
                        commonResponse.errorCode = "ERR_EMPTY_DATA";
                        commonResponse.errorMsg = "ERR_EMPTY_DATA";
                        AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                start, System.currentTimeMillis(),
                                commonResponse.errorCode, commonResponse.errorMsg, null);
                    }
                } else {
                    if (httpResponseEntity.getStatusCode() == -1) {
                        commonResponse.success = false;
                        commonResponse.errorCode = "ERR_CONNECT_FAILED";
                        commonResponse.errorMsg = "ERR_CONNECT_FAILED";
                        AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                start, System.currentTimeMillis(),
                                commonResponse.errorCode, commonResponse.errorMsg, null);
                    } else {
                        commonResponse.success = false;
                        commonResponse.errorCode = "ERR_REQUEST_FAILED";
                        commonResponse.errorMsg = "errorCode::" + httpResponseEntity.getStatusCode();
                        AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                                start, System.currentTimeMillis(),
                                commonResponse.errorCode, commonResponse.errorMsg, null);
                    }
                }
            } else {
                commonResponse.success = false;
                commonResponse.errorCode = "ERR_EMPTY_RESPONSE";
                commonResponse.errorMsg = "ERR_EMPTY_RESPONSE";
                AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                        start, System.currentTimeMillis(),
                        commonResponse.errorCode, commonResponse.errorMsg, null);
            }
        } catch (Exception ex) {
            RVLogger.e(TAG, appId + "http channel send request error", ex);
            commonResponse.success = false;
            commonResponse.errorCode = "ERR_SYSTEM_ERROR";
            commonResponse.errorMsg = ex.getMessage();
            AppInfoMonitorUtils.commitAppInfoError(appId, version, routerConfigVersion,
                    start, System.currentTimeMillis(),
                    commonResponse.errorCode, commonResponse.errorMsg, null);
        }
        return commonResponse;
    }

    @Override
    public void setRequestInfo(RouterConfigModel.ChannelModel channel) {
        // Must be called before requestAppInfo, which reads the hosts from this channel without
        // checking it for null.
        mChannel = channel;
    }

    @Override
    public RouterConfigModel.GuardConfig getGuardConfig() {
        // Null when no channel has been set yet.
        if (mChannel != null) {
            return mChannel.guardConfig;
        } else {
            return null;
        }
    }

    /**
     * Each of these lookups returns "" if the proxy lookup or the call throws; the service itself
     * may still return null, which is why the caller checks for null.
     */
    private static String getVersionName() {
        try {
            IEnvProxy envProxy = RVProxy.get(IEnvProxy.class);
            return envProxy.getEnvValue("appVersion");
        } catch (Exception ex) {
            RVLogger.e(TAG, "http channel getAppVersion error", ex);
            return "";
        }
    }

    private static String getHostAppKey() {
        try {
            IEnvProxy envProxy = RVProxy.get(IEnvProxy.class);
            return envProxy.getEnvValue("appKey");
        } catch (Exception ex) {
            RVLogger.e(TAG, "http channel getAppKey error", ex);
            return "";
        }
    }

    private static String getUserId() {
        try {
            RVAccountService accountService = RVProxy.get(RVAccountService.class);
            return accountService.getUserId(null);
        } catch (Exception ex) {
            RVLogger.e(TAG, "http channel getUserId error", ex);
            return "";
        }
    }

    private static String getUserNick() {
        try {
            RVAccountService accountService = RVProxy.get(RVAccountService.class);
            return accountService.getNick(null);
        } catch (Exception ex) {
            RVLogger.e(TAG, "http channel getUserNick error", ex);
            return "";
        }
    }

    /**
     * Decodes the whole stream with the charset from the Content-Type, defaulting to UTF-8. If
     * reading or decoding throws, it returns whatever bytes were already read, decoded with the
     * platform default charset. The stream is closed in every case.
     */
    private static String readAsString(InputStream in, String contentType) {
        String encoding = "utf-8";
        if (contentType != null) {
            Matcher matcher = CHARSET_PATTERN.matcher(contentType.toLowerCase());
            if (matcher.find()) {
                encoding = matcher.group(1);
            }
        }
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = -1;
        byte[] buffer = new byte[1024];
        try {
            // Reads in 1024-byte chunks until end of stream; the full body is held in memory
            // before decoding.
            while ((len = in.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            return baos.toString(encoding);
        } catch (Exception ex) {
            RVLogger.e(TAG, "http channel readAsString error", ex);
            return baos.toString();
        } finally {
            try {
                in.close();
            } catch (Exception ex) {
                RVLogger.e(TAG, "http channel readAsString error", ex);
            }
        }
    }

    /**
     * Reduces the multi-valued header map to its first value per name. Names with an empty value
     * list are skipped, and a null name, such as a status line, is stored under "_".
     */
    private static Map<String, String> paresHeader(RVHttpResponse httpResponseEntity) {
        Map<String, String> map = new HashMap<String, String>();
        if (httpResponseEntity.getHeaders() != null) {
            Iterator headerIterator = httpResponseEntity.getHeaders().entrySet().iterator();

            while (headerIterator.hasNext()) {
                Map.Entry nvp = (Map.Entry) headerIterator.next();
                if (((List) nvp.getValue()).size() > 0) {
                    map.put(nvp.getKey() == null ? "_" : (String) nvp.getKey(), (String) ((List) nvp.getValue()).get(0));
                }
            }
        }
        return map;
    }

    /**
     * URL-encodes as UTF-8, e.g. "a b&c" becomes "a+b%26c"; null or empty input, or an encoding
     * failure, yields null.
     */
    private static String encodeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return URLEncoder.encode(str, "utf-8");
        } catch (Exception ex) {
            RVLogger.e(TAG, "encode str error", ex);
        }
        return null;
    }

    /**
     * Reads the timeout from the "triver_common_config" group; a value that fails Integer.parseInt
     * is caught and the default is used instead.
     */
    public static int getTimeout() {
        try {
            IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
            Map<String, String> configs = configProxy.getConfigsByGroup("triver_common_config");
            if (configs != null) {
                String cdnTimeout = configs.get("cndRequestTimeoutMillis");
                if (!TextUtils.isEmpty(cdnTimeout)) {
                    return Integer.parseInt(cdnTimeout);
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "getTimeout error", e);
        }
        return 10000;
    }
}
