/*
 * Renders a template snapshot into a page before its worker starts. renderReady keeps the render
 * and reads the page's snapshot data. If that data exists and neither a render has happened nor
 * the worker has started, it posts renderTemplateSnapshot to the main thread. That step checks the
 * remote switches and closes the splash view. It then injects a script calling
 * window.renderTemplateSnapshot, with the data and the system info as escaped string literals, and
 * marks a hit in the app and page monitor data. setNode supplies the page and app, and onFinalized
 * drops them along with the render.
 */
package com.alibaba.triver.kit.alibaba.templatesnapshot;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TBShopOrangeController;
import com.alibaba.triver.kit.api.point.TemplateSnapshotPoint;
import com.alibaba.triver.kit.api.render.ITRRender;
import com.alibaba.triver.kit.api.systemInfo.SystemInfoUtil;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.trace.RemoteLogUtils;
import com.alibaba.triver.triver_render.render.WVRenderImpl;

import java.lang.ref.WeakReference;

public class TRTemplateSnapshotPointImpl implements TemplateSnapshotPoint, NodeAware<Page>, AppStartPoint, AppDestroyPoint {

    private App mApp;
    private Page mPage;
    private volatile ITRRender mRender;
    /**
     * Set after the posted render task runs, even if the switches stop it early, so later
     * renderReady calls do not post again.
     */
    private volatile boolean mSnapshotRenderFinish = false;
    /**
     * Checked only when renderReady runs; a worker starting after the task is posted does not
     * cancel it.
     */
    private volatile boolean mWorkerStarted = false;

    private volatile String mTemplateSnapshotData;

    @Override
    public void renderReady(ITRRender render) {
        this.mRender = render;
        // Snapshot data is read for the current page and kept in a field, so the posted task sees
        // it.
        this.mTemplateSnapshotData = WVRenderImpl.getTSRData(this.mPage);
        if (!TextUtils.isEmpty(mTemplateSnapshotData) && !mSnapshotRenderFinish && !this.mWorkerStarted) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    renderTemplateSnapshot();
                    mSnapshotRenderFinish = true;
                }
            });
        }
    }

    @Override
    public void workerStart() {
        mWorkerStarted = true;
    }


    private void renderTemplateSnapshot() {

        // Both the NSR switch for this app and the template JS switch must be on.
        if (!TBShopOrangeController.enableNSR(mApp) || !TBShopOrangeController.enableTemplateJs()) {
            return;
        }

        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Render Template Snapshot");

        String systemInfoData = SystemInfoUtil.getSystemInfoInner(mPage);

        // Empty data or empty system info skips rendering, which also keeps toJsStringLiteral from
        // receiving a null.
        if (!TextUtils.isEmpty(mTemplateSnapshotData) && !TextUtils.isEmpty(systemInfoData)) {
            try {

                JSONObject traceExtra = new JSONObject();
                traceExtra.put("templateSnapshotData", mTemplateSnapshotData);
                traceExtra.put("systemInfoData", systemInfoData);

                RemoteLogUtils.eventLog("Triver/Runtime/Render", "RENDER_TEMPLATE_SNAPSHOT", TRiverUtils.getSessionId(mApp), mApp, traceExtra);

                if (mApp != null && mApp.getAppContext() != null && mApp.getAppContext().getSplashView() != null) {
                    mApp.getAppContext().getSplashView().exit(null);
                }

                // The leading semicolon ends any prior statement, and the typeof check makes the
                // call do nothing when the page defines no such function.
                String templateSnapshotRenderJS = ";(typeof window." + "renderTemplateSnapshot" + " === 'function') && "
                        + "window." + "renderTemplateSnapshot" + "({data:"
                        + toJsStringLiteral(mTemplateSnapshotData) + ",systemInfo:" + toJsStringLiteral(systemInfoData) + "});";

                mRender.evaluateJavascript(templateSnapshotRenderJS);
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Render", "Render TemplateSnapshot execute");

                //标记命中并且执行了渲染；
                LaunchMonitorData launchMonitorData = LaunchMonitorUtils.getSubMonitorData(mApp);
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("templateSnapshotRenderHit");
                }
                // The same hit point is also added to the page's own monitor data.
                launchMonitorData = LaunchMonitorUtils.getPageMonitorData(mPage);
                if (launchMonitorData != null) {
                    launchMonitorData.addPoint("templateSnapshotRenderHit");
                }
            } catch (Throwable e) {
                // Errors inside this block are logged and swallowed, so they do not stop the
                // posted task from setting mSnapshotRenderFinish.
                RVLogger.e("TRTemplateSnapshotPointImpl", e);
            }
        }
    }

    private static String toJsStringLiteral(String value) {
        // The initial capacity covers the two quotes; escapes simply grow the builder.
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {
        // Releases the app, page and render, so the extension holds none of them after
        // finalization.
        mApp = null;
        mPage = null;
        mRender = null;
    }

    @Override
    public void onAppDestroy(App app) {

    }

    @Override
    public void setNode(WeakReference<Page> node) {
        // If the page has already been collected, mPage becomes null and mApp keeps its earlier
        // value.
        if (node != null) {
            this.mPage = node.get();
            if (this.mPage != null) {
                this.mApp = this.mPage.getApp();
            }
        }
    }

    @Override
    public Class<Page> getNodeType() {
        return Page.class;
    }

    @Override
    public void onAppStart(App app) {

    }
}
