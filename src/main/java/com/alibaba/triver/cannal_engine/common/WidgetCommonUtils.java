/*
 * Shared helpers for widget rendering: reading the preview flag from scene parameters, packing
 * system info and launch data into a JSON environment string, and building the JavaScript prelude
 * that defines navigator for the script engine. They also attach or find the Render that belongs
 * to a Weex or Muise instance. Weex instances keep the Render as an extra under one key, so put,
 * get and remove must act on the same instance, while Muise instances carry it in their config.
 */
package com.alibaba.triver.cannal_engine.common;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.cannal_engine.render.WidgetV3InstanceConfig;
import com.alibaba.triver.kit.api.systemInfo.SystemInfoUtil;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.http.WXHttpUtil;

public class WidgetCommonUtils {

    /**
     * Extra key shared by the put, remove and get methods below.
     */
    private static final String TR_WIDGET_RENDER = "TR_WIDGET_RENDER";

    /**
     * True only when the isPreview scene parameter is exactly "1"; a missing parameter compares as
     * null and yields false.
     */
    public static Boolean isPreview(App app) {
        return TextUtils.equals(TRiverUtils.getWidgetSceneParams(app.getStartParams(), "isPreview"), "1");
    }

    public static Boolean isPreview(String sceneJson) {
        return TextUtils.equals(TRiverUtils.getWidgetSceneParams(sceneJson, "isPreview"), "1");
    }

    public static String getWidgetEnvironment(Page page) {
        JSONObject widgetEnv = new JSONObject();
        // systemInfo is added even when page is null; only the launch fields depend on the null
        // checks.
        widgetEnv.put("systemInfo", SystemInfoUtil.getSystemInfoInner(page));
        if (page != null && page.getApp() != null && page.getApp().getStartParams() != null) {
            // Scene params default to an empty string when absent.
            widgetEnv.put("sceneParams", page.getApp().getStartParams().getString("widgetSceneParams", ""));
            widgetEnv.put("widgetUrl", page.getApp().getStartParams().getString("ori_url"));
        }
        return widgetEnv.toJSONString();
    }

    @Nullable
    public static String generateNavigator(){
        JSONObject jsonObject = new JSONObject();
        String userAgent = WXHttpUtil.assembleUserAgent(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), WXEnvironment.getConfig());
        // userAgent is the Weex-assembled agent, a space, then the engine suffix.
        jsonObject.put("userAgent", userAgent + " " + EngineUtils.getUserAgentSuffix());
        // The asset script is followed by the same navigator JSON assigned to both navigator and
        // __navigator, then __publicObject lists the names atob, btoa and navigator.
        String prefix = IOUtils.readAsset(RVProxy.get(RVEnvironmentService.class).getResources(null), "widget_qjs.js")
                + ";var navigator=" + jsonObject.toJSONString() + ";var __navigator=" + jsonObject.toJSONString() + ";";
        return prefix + "var __publicObject=['atob', 'btoa', 'navigator']";
    }

    public static byte[] generateNavigatorBytes(){
        String js = generateNavigator();
        if (TextUtils.isEmpty(js)){
            return null;
        }
        // getBytes uses the platform default charset.
        return js.getBytes();
    }

    public static void putRenderToWeexInstance(WXSDKInstance weexInstance, Render render) {
        // Only AliWXSDKInstance can hold extras; other instances are left unchanged, and
        // getRenderFromWeexInstance returns null for them.
        if (weexInstance instanceof AliWXSDKInstance) {
            ((AliWXSDKInstance) weexInstance).putExtra(TR_WIDGET_RENDER, render);
        }
    }

    public static void removeRenderFromWeexInstance(WXSDKInstance weexInstance) {
        if (weexInstance instanceof AliWXSDKInstance) {
            ((AliWXSDKInstance) weexInstance).removeExtra(TR_WIDGET_RENDER);
        }
    }

    public static Render getRenderFromWeexInstance(WXSDKInstance weexInstance) {
        Render render = null;
        if (weexInstance instanceof AliWXSDKInstance) {
            Object tmp = ((AliWXSDKInstance) weexInstance).getExtra(TR_WIDGET_RENDER);
            // A value of another type under the key also yields null.
            if (tmp instanceof Render) {
                render = (Render) tmp;
            }
        }
        return render;
    }

    public static Render getRenderFromMuiseInstance(MUSDKInstance muiseInstance) {
        Render render = null;
        if (muiseInstance != null) {
            Object instanceConfig = muiseInstance.getInstanceConfig();
            // The Render is read from the config only when the config is a WidgetV3InstanceConfig.
            if (instanceConfig instanceof WidgetV3InstanceConfig) {
                render = ((WidgetV3InstanceConfig) instanceConfig).getWidgetRender();
            }
        }
        return render;
    }

}
