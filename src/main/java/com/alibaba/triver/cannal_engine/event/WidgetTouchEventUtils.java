/*
 * Reports widget touches and clicks from the App: onTouch converts a motion event into a DOM-style
 * touch JSON for the App's RenderListener, while onClick passes the raw event to that listener and
 * logs a Touch control hit to UT analytics. Each path does nothing without an App, and the
 * listener and tracking manager are looked up from the App's data on every call.
 */
package com.alibaba.triver.cannal_engine.event;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.cannal_engine.TRWidgetInstance;
import com.alibaba.triver.container.TriverTrackParamManager;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WidgetTouchEventUtils {
    public static void onClick(MotionEvent event, App app) {

        //事件回调
        sendClickEventToRenderListener(event, app);
        //UT打点
        sendTouchEventToUT(app);
    }

    public static void onTouch(MotionEvent event, App app){

        if (event == null) {
            return;
        }

        double x = event.getX();
        double y = event.getY();

        int action = event.getAction();
        if(app!=null){
            JSONObject object = new JSONObject();
            object.put("timeStamp", System.currentTimeMillis());
            JSONObject touch = new JSONObject();
            // The x, y, page and client coordinates all take the event's getX and getY values, so
            // only the first pointer is reported.
            touch.put("x", x);
            touch.put("y", y);
            touch.put("pageX", x);
            touch.put("pageY", y);
            touch.put("clientX", x);
            touch.put("clientY", y);
            // The identifier is the MotionEvent object's hash code, not a pointer id.
            touch.put("identifier", event.hashCode());
            JSONArray touches = new JSONArray();
            touches.add(touch);
            object.put("touches", touches);
            // touches and changedTouches share the same one-element array.
            object.put("changedTouches", touches);
            // The phase is marked by a key named after the DOM event, holding the same array;
            // getAction is compared unmasked, so other actions such as pointer down add no phase
            // key.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    object.put("touchstart", touches);
                    break;
                case MotionEvent.ACTION_MOVE:
                    object.put("touchmove", touches);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    object.put("touchcancel", touches);
                    break;
                case MotionEvent.ACTION_UP:
                    object.put("touchend", touches);
                    break;
                default:
                    break;
            }

            TRWidgetInstance.RenderListener renderListener = app.getData(TRWidgetInstance.RenderListener.class);

            if(renderListener!=null){
                renderListener.onWidgetTouch(object);
            }

        }
    }

    private static void sendClickEventToRenderListener(MotionEvent event, App app){
        if(app!=null){
            TRWidgetInstance.RenderListener renderListener = app.getData(TRWidgetInstance.RenderListener.class);

            if(renderListener!=null){
                renderListener.onWidgetClick(event);
            }
        }
    }

    /**
     * A hit is sent only when the App carries a TriverTrackParamManager.
     */
    private static void sendTouchEventToUT(App app) {
        if (app != null) {
            TriverTrackParamManager triverTrackParamManager = (TriverTrackParamManager)app.getData(TriverTrackParamManager.class);
            if (triverTrackParamManager != null) {
                String spm_ori = "";
                String relationId = "";
                String widgetSceneParams = "";
                // Without start params the three values stay empty strings.
                if(app.getStartParams()!=null){
                    spm_ori = app.getStartParams().getString("spm_ori");
                    relationId = app.getStartParams().getString("relationId");
                    widgetSceneParams = app.getStartParams().getString("widgetSceneParams");
                }

                String pageName = "MiniApp_Widget";
                String miniAppId = app.getAppId();

                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, "Touch");

                JSONObject commonParam = triverTrackParamManager.getCommonArgs();
                // miniapp_id and the encoded common args are set only when common args exist;
                // spm-cnt is always set.
                if (commonParam != null) {

                    try{
                        // If the scene params fail to parse, the Throwable is caught and
                        // relationId is not added either, since it follows in the same block.
                        if(!TextUtils.isEmpty(widgetSceneParams)){
                            JSONObject launchParamsJson = new JSONObject();
                            launchParamsJson.put("widget_params",JSON.parseObject(widgetSceneParams));
                            commonParam.put("miniapp_biz_launch_params", launchParamsJson);
                        }
                        commonParam.put("miniapp_module_redirect_miniapp",relationId);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                    try {
                        // Common args are serialized and URL-encoded as UTF-8 before being sent as
                        // utparam-cnt.
                        builder.setProperty("utparam-cnt", URLEncoder.encode(commonParam.toJSONString(), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    builder.setProperty("miniapp_id", miniAppId);
                }
                builder.setProperty("spm-cnt", spm_ori);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            }
        }

    }

}
