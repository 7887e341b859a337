package com.alibaba.triver.resource;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.OfflineResource;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;
import com.alibaba.triver.appinfo.storage.AppxHotChangeStorage;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TriverAppxResourcePackage extends AppxResourcePackage {

    private static final String TAG = "TriverAppxResourcePacka";

    private static final int HTTP_RESPONSE_OK = HttpURLConnection.HTTP_OK;

    /**
     * Flag used only in debug
     */
    public boolean useProxySuccess = false;

    /**
     * Attempt counter shared by the recursive calls of tryRedirect; it is reset to 0 whenever a
     * call returns, so each new fetch starts counting from one.
     */
    private int tryTimes = 0;

    private ResourceContext resourceContext;

    public TriverAppxResourcePackage(ResourceContext resourceContext) {
        super(resourceContext);
        this.resourceContext = resourceContext;
    }


    /**
     * Sends a GET with a 5000 ms timeout to preUrl + path; on a 301 it calls itself with the first
     * Location header value appended to the same preUrl. A fourth attempt returns null without
     * sending, as does any exception, so a redirect loop ends after three requests.
     */
    private synchronized RVHttpResponse tryRedirect(RVTransportService httpService, String preUrl, String path) {
        tryTimes++;
        if (tryTimes <= 3) {
            String targetUrl = preUrl + path;
            RVHttpRequest request = RVHttpRequest.newBuilder().method("GET").url(targetUrl).requestData(null).timeout(5000).build();
            try {
                RVHttpResponse response = httpService.httpRequest(request);
                if (response.getStatusCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                    // redirect url
                    List<String> location = response.getHeaders().get("Location");
                    return tryRedirect(httpService, preUrl, location.get(0));
                }
                tryTimes = 0;
                return response;
            } catch (Exception e) {
                RVLogger.e(TAG, "appx proxy request error", e);
            }
        }
        tryTimes = 0;
        return null;
    }

    @Override
    protected void beforeParsePackage(ParseContext parseContext) {
        super.beforeParsePackage(parseContext);
        // needVerify is true only when the proxied RVResourceManager is a BasicResourceManager;
        // any other implementation parses without verification.
        parseContext.needVerify = RVProxy.get(RVResourceManager.class) instanceof BasicResourceManager;
    }

    @Override
    protected void afterParsePackage(ParseContext parseContext) {

        // Every gate below returns early, leaving the parsed resources and useProxySuccess
        // untouched.
        if (!CommonUtils.useProxy()) {
            return;
        }

        if (!CommonUtils.isApkDebug() ||
            TextUtils.isEmpty(AppxHotChangeStorage.getInstance().getIPAddress()) ||
            !AppxHotChangeStorage.getInstance().useAppxHotChange()) {
            return;
        }

        // hot change through the proxy is only enabled for this app id
        if (!"66666692".equals(parseContext.appId)) {
            return;
        }

        boolean ret = true;

        // 下载包
        Map<String, Resource> keyMap = new HashMap<>();
        int count = 0;
        for (String key : keySet()) {
            // 本地proxy模拟的是线上资源结构(https://appx -> appx)
            if (key.startsWith("https://appx")) {
                count++;
            } else {
                continue;
            }
            Resource content = getResource(key);
            if (content != null && content.getBytes() != null && content.getBytes().length != 0) {
                keyMap.put(key, content);
            } else {
                ret = false;
                break;
            }
        }

        // After a break keyMap holds fewer entries than count; a package with no appx keys also
        // fails. Both cases keep the original resources.
        if (keyMap.size() != count) {
            ret = false;
        }

        if (count == 0) {
            ret = false;
        }

        // 替换掉原来的appx资源包
        if (ret) {
            // Runs only when every fetch succeeded: each key is removed and its fetched resource,
            // built under the same key, is added back.
            for (String key : keyMap.keySet()) {
                remove(key);
                add(keyMap.get(key));
            }
            useProxySuccess = true;
        } else {
            useProxySuccess = false;
        }
    }

    private Resource getResource(String key) {

        // http url 要去掉https
        String subUrl = key.substring("https:/".length());

        String preUrl = "http://" + AppxHotChangeStorage.getInstance().getIPAddress();
        RVTransportService transportService = RVProxy.get(RVTransportService.class);
        Resource content = null;
        try {
            RVHttpResponse response = tryRedirect(transportService, preUrl, subUrl);
            if (response == null || response.getStatusCode() != HTTP_RESPONSE_OK) {
                return null;
            }
            InputStream is = response.getResStream();
            byte[] result;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                result = bos.toByteArray();
            } finally {
                is.close();
            }
            String resultStr = new String(result);
            content = new OfflineResource(key, result);
        } catch (Exception e) {
            RVLogger.e(TAG, "appx proxy response error", e);
        }
        return content;
    }

    @Override
    protected void onVerifyError(ParseFailedException e) {
        super.onVerifyError(e);
        try {
            String appVersion = null;
            String developerVersion = null;
            String templateId = null;
            AppModel appModel = getAppModel();
            if (appModel != null) {
                appVersion = appModel.getAppVersion();
                developerVersion = appModel.getAppInfoModel().getDeveloperVersion();
                if (appModel.getAppInfoModel().getTemplateConfig() != null) {
                    templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
                }
            }
            TriverLaunchPointer pointer = TriverLaunchPointer.build().setAppId(e.getParseContext().appId)
                    .setVersion(appVersion)
                    .setDeveloperVersion(developerVersion)
                    .setTemplateId(templateId).setStage("package").setStatus(0D)
                    .setErrorCode(e.getCode() + "").setErrorMsg(e.getMessage())
                    .create();
            RVProxy.get(ITriverAppMonitorProxy.class).commitTriverLaunch(pointer);
        } catch (Exception ex) {
            RVLogger.e(TAG, ex);
        }

    }
}
