/*
 * Runs the parent WVRenderPreLoadJob render preload for basic mini-apps and wraps its result in a
 * BasicMiniAppRenderPreloadResource. A native switch, being the main process and an orange flag
 * must all allow the preload. At widget start the job instead pulls any ready basic result and
 * destroys its webview. The appx script comes from the appx package, with a bundled copy used when
 * the package has none.
 */
package com.alibaba.triver.preload.impl.render;

import android.util.Log;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.content.AppxResourcePackage;
import com.alibaba.triver.kit.api.cache.ResourceFallbackCenter;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.preload.annotation.RunningAfterAppxJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.api.utils.NativeSwitchController;
import com.alibaba.triver.trace.RemoteLogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class BasicMiniAppRenderPreloadJob extends WVRenderPreLoadJob {

    @Override
    public String getJobName() {
        return "BasicMiniAppRenderPreloadJob";
    }


    @Override
    @RunningAfterAppxJob(true)
    public BasicMiniAppRenderPreloadResource preLoad(Map<String, Object> createParam, PreloadScheduler.PointType pointType) {
        // The session id is built from a counter that advances on every call, including calls that
        // end without preloading.
        sessionId = "RenderPreload_" + preLoadSession++;
        try {
            // The render switch is consulted only when native is enabled. A failure while reading
            // either switch is logged, and the preload continues.
            if (NativeSwitchController.isEnableNative()) {
                if (!NativeSwitchController.enableRenderPreload()) {
                    Log.e("Render", "render preload native switch is disable");
                    return null;
                }
            }
        } catch (Throwable throwable) {
            RVLogger.e("Render预启失败：" + throwable.getMessage());
        }

        if (!isMainProcess()) {
            return null;
        } else if (PreloadScheduler.PointType.WIDGET_START.equals(pointType)) {
            // A ready basic preload is taken out of the scheduler and its webview destroyed, so
            // the widget start leaves no preloaded webview behind.
            BasicMiniAppRenderPreloadResource readyResult = PreloadScheduler.getInstance().getAndRemoveReadyResult(-1L, BasicMiniAppRenderPreloadResource.class);
            if (readyResult != null && readyResult.getWebView() != null) {
                readyResult.getWebView().destroyWebView();
            }
            return null;
        } else if (!TROrangeController.enableBasicRenderPreload()) {
            return null;
        } else {
            RemoteLogUtils.eventLog("Triver/Preload", "RENDER_PRELOAD_START", sessionId, null);
            setStartTime(System.currentTimeMillis());

            // The parent performs the render preload. A null result means no resource is returned
            // and onSuccess is not reported.
            RenderPreloadResource renderPreloadResource = super.preLoad(createParam, pointType);

            BasicMiniAppRenderPreloadResource basicMiniAppRenderPreloadResource = null;
            if (renderPreloadResource != null) {
                // Only the webview, page id, appx deploy version and session id are carried over,
                // and the template version stays unset on the wrapper.
                basicMiniAppRenderPreloadResource = new BasicMiniAppRenderPreloadResource(renderPreloadResource.getWebView(), renderPreloadResource.getPageId());
                basicMiniAppRenderPreloadResource.setAppxDepolyVersion(renderPreloadResource.getAppxDepolyVersion());
                basicMiniAppRenderPreloadResource.setSessionId(renderPreloadResource.getSessionId());

                setEndTime(System.currentTimeMillis());
                onSuccess(getCostTime(), sessionId);
            }

            return basicMiniAppRenderPreloadResource;
        }
    }

    @Override
    public InputStream getAppxJsResource(String url, AppxResourcePackage appxResourcePackage) {
        // Looks up the script by url in the package and takes its stream. If there is no package,
        // no entry or no stream, the bundled appx script is used instead, and null is returned
        // when that is also unavailable.
        Resource resource = null;

        if (appxResourcePackage != null) {
            resource = appxResourcePackage.get(new ResourceQuery(url));
        }

        InputStream result = null;
        if (resource != null) {
            result = resource.getStream();
        }

        if (result == null) {
            // fall back to the bundled appx script
            try {
                String cachePong = ResourceFallbackCenter.getAppxAssertResource("https://appx/af-appx.min.js");
                if (cachePong != null) {
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    result = new ByteArrayInputStream(cachePong.getBytes());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public String getRenderType() {
        return "BasicRender";
    }


}
