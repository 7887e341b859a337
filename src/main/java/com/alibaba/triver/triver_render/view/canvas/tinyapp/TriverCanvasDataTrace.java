/*
 * Reports canvas lifecycle and performance data for one app page to ITriverAppMonitorProxy under
 * module GCanvasTriver. The TinyAppEnv given at construction supplies the app id and page path for
 * every report; EmbedGCanvasView creates one per canvas init. Creation is counted at point Init
 * and average frame rate is recorded as a stat at point Performance.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.canvas.data.CanvasDumpInfo;
import com.alibaba.mobile.canvas.data.CanvasFpsInfo;
import com.alibaba.mobile.canvas.data.CanvasMemoryInfo;
import com.alibaba.mobile.canvas.data.CanvasStartupInfo;
import com.alibaba.mobile.canvas.misc.CanvasDataTrace;
import com.alibaba.mobile.tinycanvas.misc.TinyAppEnv;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.text.DecimalFormat;

public class TriverCanvasDataTrace extends CanvasDataTrace {

    private TinyAppEnv tinyAppEnv;

    public TriverCanvasDataTrace(TinyAppEnv env) {
        // env may be null; reports then use the literal string "null" for app id and page url.
        this.tinyAppEnv = env;
    }


    //顶层moudle
    public static final String TRIVER_CANVAS_MOUDULE = "GCanvasTriver";

    //用来初始化上报
    public static final String TRIVER_CANVAS_MOINTORPOINT_COUNTER = "Init";

    public static final String TRIVER_CANVAS_MOINTORPOINT_PERFORMANCE = "Performance";


    /**
     * 创建 canvas 时上报 appId、页面、canvasId 与 context 类型，以便于排查
     */
    public void traceCreate(CanvasDumpInfo canvasDumpInfo) {

        JSONObject jsonObject = new JSONObject();
        if (tinyAppEnv != null) {
            jsonObject.put("app_id", tinyAppEnv.getAppId());
            jsonObject.put("page_url", tinyAppEnv.getPagePath());
        } else {
            jsonObject.put("app_id", "null");
            jsonObject.put("page_url", "null");
        }
        // canvasDumpInfo and its canvasDesc must be non-null here and in tracePerfFps.
        jsonObject.put("canvas_id", canvasDumpInfo.canvasDesc.getCanvasId());
        jsonObject.put("context", canvasDumpInfo.contextType);
        // Each creation adds 1 to the Init counter, with the dimensions as a JSON string.
        RVProxy.get(ITriverAppMonitorProxy.class).trackCounter(TRIVER_CANVAS_MOUDULE, TRIVER_CANVAS_MOINTORPOINT_COUNTER,
            1, jsonObject.toJSONString());
    }


    public void tracePerfStarup(CanvasStartupInfo startupInfo, CanvasDumpInfo canvasDumpInfo) {
    }

    /**
     * fps相关代码上报
     */
    public void tracePerfFps(CanvasFpsInfo fpsInfo, CanvasDumpInfo canvasDumpInfo) {

        JSONObject dimValue = new JSONObject();
        if (tinyAppEnv != null) {
            dimValue.put("app_id", tinyAppEnv.getAppId());
            dimValue.put("page_url", tinyAppEnv.getPagePath());
        } else {
            dimValue.put("app_id", "null");
            dimValue.put("page_url", "null");
        }

        dimValue.put("context", canvasDumpInfo.contextType);
        dimValue.put("canvas_id", canvasDumpInfo.canvasDesc.getCanvasId());

        // At most two decimals with no trailing zeros: an average of 58.456 is sent as "58.46" and
        // 60.0 as "60".
        DecimalFormat df = new DecimalFormat("#.##");
        JSONObject measureValue = new JSONObject();
        measureValue.put("fps", df.format(fpsInfo.avgFps));
        measureValue.put("drawcall", 0);

        // Unlike traceCreate, dimensions and measures are passed as JSON objects to trackStat.
        RVProxy.get(ITriverAppMonitorProxy.class).trackStat(TRIVER_CANVAS_MOUDULE, TRIVER_CANVAS_MOINTORPOINT_PERFORMANCE,
                dimValue, measureValue);
    }

    public void tracePerfMemory(CanvasMemoryInfo memoryInfo, CanvasDumpInfo canvasDumpInfo) {
    }
}
