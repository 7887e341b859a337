/*
 * Turns canvas trace events into alarm reports on ITriverAppMonitorProxy under module
 * GCanvasTriver and point exception. trace logs each call, then events carrying an eventName take
 * the GPU path, which reads the app id out of a JSON extraInfo string, and the rest take the
 * Triver path, which uses appId, eventId and an extParam map directly.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.canvas.misc.CanvasUtil;
import com.alibaba.mobile.canvas.plugin.CanvasTracePlugin;
import com.alibaba.mobile.tinycanvas.util.TinyLogUtils;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

import java.util.HashMap;
import java.util.Map;

public class ExceptionTraceImpl  implements CanvasTracePlugin {
    public static final String TRIVER_CANVAS_MOINTORPOINT_EXCEPTION = "exception";
    /**
     * appid
     */
    public static final String APPID = "appId";
    @Override
    public void trace(Map<String, Object> params) {
        TinyLogUtils.i(String.format("[CanvasTracePlugin]:%s", params));
        String eventName = CanvasUtil.getMapStringValue(params, "eventName");
        // An empty or missing eventName selects the Triver path.
        if(!TextUtils.isEmpty(eventName)){
            traceGPUException(params, eventName);
        }else{
            traceTriverException(params);
        }
    }

    private void traceGPUException(Map<String, Object> params, String eventName){
        String message = CanvasUtil.getMapStringValue(params, "message");
        String extraInfo = CanvasUtil.getMapStringValue(params, "extraInfo");
        Map<String, String> appinfoMap = parseAppInfo(extraInfo);
        String appid = "";
        // appId is taken out of the parsed map; a missing key leaves an empty app id in the
        // report.
        if (appinfoMap.containsKey(APPID)) {
            appid = appinfoMap.get(APPID);
            appinfoMap.remove(APPID);
        }
        JSONObject paramJson = new JSONObject();
        paramJson.put("app_id", appid);

        // Error code is chosen by event name: "GL_INFO" gives 100722, any other name 102015.
        String errorCode = "102015";
        if(eventName.equals("GL_INFO")){
            errorCode = "100722";
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, "GCanvasTriver", TRIVER_CANVAS_MOINTORPOINT_EXCEPTION,
                errorCode, message, paramJson.toJSONString());
    }

    private void traceTriverException(Map<String, Object> params){
        String appId = CanvasUtil.getMapStringValue(params, "appId");
        // eventId is passed through as the alarm's error code.
        String errorCode = CanvasUtil.getMapStringValue(params, "eventId");
        // extParam must be a Map<String, Object> if present; a null one gives an empty message.
        Map<String, Object> eventParam = (Map<String, Object>)params.get("extParam");

        JSONObject paramJson = new JSONObject();
        paramJson.put("app_id", appId);
        StringBuilder message = new StringBuilder();
        if (eventParam != null) {
            for(Map.Entry<String, Object> item: eventParam.entrySet()){
                message.append(item.getKey()).append("-").append(item.getValue().toString()).append("\n");
                // Length is checked after appending, so the message can pass 100 characters by one
                // entry: three 40-character entries stop at 120.
                if(message.length() > 100){
                    break;
                }
            }
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(false, "GCanvasTriver", TRIVER_CANVAS_MOINTORPOINT_EXCEPTION,
                errorCode, message.toString(), paramJson.toJSONString());
    }

    private Map<String, String>parseAppInfo(String appInfo){
        Map<String, String>appinfoMap = new HashMap<String, String>();
        try {
            // Empty or null input yields an empty map without parsing.
            if(TextUtils.isEmpty(appInfo)){
                return appinfoMap;
            } else {
                JSONObject appinfoJson = JSONObject.parseObject(appInfo);
                if (appinfoJson != null) {
                    // Each parsed value is copied into the map as its string form.
                    for (Map.Entry<String, Object> item : appinfoJson.entrySet()) {
                        Object value = item.getValue();
                        appinfoMap.put(item.getKey(), value == null ? null : String.valueOf(value));
                    }
                }
            }
        }catch (Exception ex){
            TinyLogUtils.w("Canvas:Tiny", ex);
        }
        return  appinfoMap;
    }
}
