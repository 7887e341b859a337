package com.milavan.cntec.leader.module.triver;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.BridgeDispatcher;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.container.TriverContainerActivity;
import com.alibaba.triver.engine.TriverEngineImpl;
import com.alibaba.triver.kit.api.preload.core.IPreloadJob;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;
import com.alibaba.triver.map.wrap.EmbedMapViewWrap;
import com.alibaba.triver.triver_render.render.WVRenderImpl;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.milavan.cntec.leader.module.triver.TriverTestSupport.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TriverSdkPartsTest {

    @Before
    public void setUp() {
        TriverTestSupport.init();
    }

    @Test
    public void theContainersEngineMakesTheWorkerAndPageRender() {
        TriverContainerActivity container = TriverTestSupport.open(TriverTestSupport.MINI_APP);
        assertTrue(container.getEngine() instanceof TriverEngineImpl);
        // no UC core in this host: the engine says so
        assertEquals("uc core init fail", ((TextView) ((android.view.ViewGroup) container.getRenderContainer().getParent()).getChildAt(2)).getText().toString());

        Page page = container.getApp().getActivePage();
        Worker worker = container.getEngine().createWorker(container, page, "worker-1", "UA/1.0");
        assertTrue(worker instanceof TRVJSIWorker);
        assertEquals("UA/1.0", PreloadScheduler.UA);
        Render render = container.getEngine().createRender(container, page, new CreateParams(page.getPageURI(), null));
        assertTrue(render instanceof WVRenderImpl);
        assertEquals(TriverTestSupport.MINI_APP, shadowOf(((WVRenderImpl) render).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void authorizeSettingsPageShowsAndWritesBackTheScopes() {
        com.alibaba.triver.support.ui.auth.settings.StatusGetter.clear();
        TriverContainerActivity container = TriverTestSupport.open(TriverTestSupport.MINI_APP);
        com.alibaba.ariver.app.api.App app = container.getApp();
        new com.alibaba.triver.support.ui.auth.settings.StatusUpdater(app).update(java.util.Collections.singletonList(
                new com.alibaba.triver.support.ui.auth.settings.StatusItemEntity("scope.addressList", "通讯地址", true)), null);
        Page settings = ((com.alibaba.ariver.app.AppNode) app).showPage("https://m.duanqu.com/authorize_setting");
        Render render = container.getEngine().createRender(container, settings, new CreateParams(settings.getPageURI(), null));
        assertTrue(render instanceof com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRender);
        ((com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRender) render).load(new com.alibaba.ariver.engine.api.bridge.model.LoadParams(settings.getPageURI()));
        android.view.ViewGroup list = render.getView().findViewById(com.alibaba.triver.support.ui.R.id.setting_content);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals("通讯地址", ((TextView) list.getChildAt(0).findViewById(com.alibaba.triver.support.ui.R.id.triver_scope_name)).getText().toString());
        list.getChildAt(0).findViewById(com.alibaba.triver.support.ui.R.id.triver_switch_view).performClick();
        ((com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRender) render).onPause();
        assertFalse(com.alibaba.triver.support.ui.auth.settings.StatusGetter.get(app.getData(AppModel.class), null).get(0).hasAccess);
    }

    @Test
    public void mapAndCanvasComponentsRunInAPage() {
        Page page = TriverTestSupport.open(TriverTestSupport.MINI_APP).getApp().getActivePage();
        final List<String> webEvents = new ArrayList<>();
        ((PageNode) page).addWebEventListener(new PageNode.WebEventListener() {
            @Override
            public void onEvent(Page from, String eventName, JSONObject data) {
                webEvents.add(eventName + ":" + data.getString("eventType"));
            }
        });
        BaseEmbedView map = BridgeDispatcher.getInstance().createEmbedView(page, "map", new HashMap<String, String>());
        assertTrue(map instanceof EmbedMapViewWrap);
        map.getView(300, 200, "map-1", "map", new HashMap<String, String>());
        map.onReceivedMessage("moveTo", params("latitude", 30.25, "longitude", 120.15), null);
        final JSONObject[] centre = new JSONObject[1];
        map.onReceivedMessage("getCenterLocation", new JSONObject(), new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
                centre[0] = data;
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
            }
        });
        assertEquals(30.25, centre[0].getDoubleValue("latitude"), 1e-9);
        assertEquals(120.15, centre[0].getDoubleValue("longitude"), 1e-9);
        assertEquals(Arrays.asList("amap-bridge-event:centerPosition"), webEvents);

        BaseEmbedView canvas = BridgeDispatcher.getInstance().createEmbedView(page, "canvas", new HashMap<String, String>());
        assertTrue(canvas instanceof com.alibaba.triver.triver_render.view.canvas.tinyapp.EmbedGCanvasView);
        assertTrue(canvas.getView(300, 200, "canvas-1", "canvas", new HashMap<String, String>()) != null);
        assertEquals(2, com.alibaba.triver.triver_render.view.canvas.tinyapp.CanvasBooter.getPlugins().size());
    }

    @Test
    public void preloadJobsAreScheduledAndResourcePreloadIsThrottled() {
        List<String> names = new ArrayList<>();
        for (IPreloadJob<?> job : PreloadScheduler.getInstance().getJobs()) {
            names.add(job.getJobName());
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("app-resource-preload", "BasicMiniAppRenderPreloadJob", "v8worker-preload")));
        assertEquals(5, names.size());

        android.content.SharedPreferences sp = RVProxyContext.sp();
        sp.edit().clear().commit();
        PreloadScheduler.getInstance().preLoad(new HashMap<String, Object>(), PreloadScheduler.PointType.PRELOAD_RESOURCE);
        long first = sp.getLong("lastResourcePreloadTimeStamp", -1L);
        assertTrue(first > 0);
        sp.edit().putLong("lastResourcePreloadTimeStamp", first - 1).commit();
        PreloadScheduler.getInstance().preLoad(new HashMap<String, Object>(), PreloadScheduler.PointType.PRELOAD_RESOURCE);
        assertEquals("a second run within the check time is skipped", first - 1, sp.getLong("lastResourcePreloadTimeStamp", -1L));
    }

    @Test
    public void resourceManagerRoutesPackagesWithoutZCacheToTheFallback() {
        RVResourceManager manager = RVProxy.get(RVResourceManager.class);
        assertTrue(manager instanceof TriverResourceManager);
        AppModel appModel = new AppModel();
        appModel.setAppId("3000000041272905");
        appModel.setAppInfoModel(new AppInfoModel());
        appModel.getAppInfoModel().setPackageUrl("https://pkg.example.org/3000000041272905.amr");
        assertFalse(manager.isAvailable(appModel));
        final String[] failure = new String[1];
        manager.downloadApp(appModel, true, new PackageDownloadCallback() {
            @Override
            public void onFinish(String path) {
                failure[0] = "finished " + path;
            }

            @Override
            public void onFailed(String url, int errorCode, String errorMessage) {
                failure[0] = errorCode + " " + errorMessage;
            }
        });
        for (int i = 0; i < 200 && failure[0] == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals("404 no package server", failure[0]);
    }

    @Test
    public void webPagesReachTheAuthPluginAndWidgetTapsOpenTheMiniApp() {
        android.taobao.windvane.extra.uc.WVUCWebView webView = new android.taobao.windvane.extra.uc.WVUCWebView(org.robolectric.RuntimeEnvironment.getApplication());
        com.alibaba.ariver.permission.util.AppAuthUtils.addAuthApp("3000000041272905", params("appId", "3000000041272905"));
        android.taobao.windvane.jsbridge.WVJsBridge.PageCall call = android.taobao.windvane.jsbridge.WVJsBridge.getInstance()
                .callFromPage(webView, "TriverAuthJsPlugin", "getAuthorizeAssociatedApps", "{}");
        for (int i = 0; i < 200 && !call.isAnswered(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(call.isSuccess());
        assertTrue(call.getData(), call.getData().contains("3000000041272905"));

        new com.alibaba.triver.cannal_engine.event.DXTRWidgetTapEventHandler().handleEvent(
                new com.taobao.android.dinamicx.expression.event.DXEvent(com.alibaba.triver.cannal_engine.event.DXTRWidgetTapEventHandler.DX_EVENT_TRWIDGETTAP),
                new Object[]{"tap", TriverTestSupport.MINI_APP, null},
                new com.taobao.android.dinamicx.DXRuntimeContext(org.robolectric.RuntimeEnvironment.getApplication(), new JSONObject()));
        assertEquals("3000000041272905", TriverTestSupport.startedContainer().getApp().getAppId());
    }

    /** The preferences file the SDK keeps its preload times in. */
    static final class RVProxyContext {
        static android.content.SharedPreferences sp() {
            return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("triver_sp", Context.MODE_PRIVATE);
        }
    }
}
