/*
 * Robolectric tests of SDK pieces reached through the container: the engine builds a JSI worker
 * and a WindVane render, and the authorize-settings page gets the newer settings render. Resource
 * preloading is throttled by a timestamp kept in the "triver_sp" preferences. The auth JS plugin
 * answers web-page calls while BackendStandIn runs, and a widget tap event opens the mini app.
 * setUp runs the app's init jobs through TriverTestSupport.init before each test.
 */
package com.milavan.cntec.leader.module.triver;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.container.TriverContainerActivity;
import com.alibaba.triver.engine.TriverEngineImpl;
import com.alibaba.triver.kit.api.preload.core.PreloadScheduler;
import com.alibaba.triver.triver_render.render.WVRenderImpl;
import com.alibaba.triver.triver_worker.v8worker.jsi.TRVJSIWorker;
import com.milavan.stub.backend.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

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
        // The user agent passed to createWorker is also stored in PreloadScheduler.UA.
        Worker worker = container.getEngine().createWorker(container, page, "worker-1", "UA/1.0");
        assertTrue(worker instanceof TRVJSIWorker);
        assertEquals("UA/1.0", PreloadScheduler.UA);
        Render render = container.getEngine().createRender(container, page, new CreateParams(page.getPageURI(), null));
        assertTrue(render instanceof WVRenderImpl);
        // The page render loads the page URI, here the whole MINI_APP URL.
        assertEquals(TriverTestSupport.MINI_APP, shadowOf(((WVRenderImpl) render).getWebView()).getLastLoadedUrl());

        // subscribeSwitch is not in the app's config: its default "true" takes the newer settings render
        Page settings = ((com.alibaba.ariver.app.AppNode) container.getApp()).showPage("https://m.duanqu.com/authorize_setting");
        render = container.getEngine().createRender(container, settings, new CreateParams(settings.getPageURI(), null));
        assertTrue(render instanceof com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRenderNew);
    }

    @Test
    public void resourcePreloadIsThrottled() {
        android.content.SharedPreferences sp = RVProxyContext.sp();
        // Clearing the preferences makes sure the first preload is not throttled by a timestamp
        // left over from an earlier run.
        sp.edit().clear().commit();
        PreloadScheduler.getInstance().preLoad(new HashMap<String, Object>(), PreloadScheduler.PointType.PRELOAD_RESOURCE);
        long first = sp.getLong("lastResourcePreloadTimeStamp", -1L);
        assertTrue(first > 0);
        // Say the first run stored T. The test writes T-1 back. If the second run had gone ahead
        // it would have rewritten the value, so finding T-1 again proves it was skipped.
        sp.edit().putLong("lastResourcePreloadTimeStamp", first - 1).commit();
        PreloadScheduler.getInstance().preLoad(new HashMap<String, Object>(), PreloadScheduler.PointType.PRELOAD_RESOURCE);
        assertEquals("a second run within the check time is skipped", first - 1, sp.getLong("lastResourcePreloadTimeStamp", -1L));
    }

    @Test
    public void webPagesReachTheAuthPluginAndWidgetTapsOpenTheMiniApp() {
        BackendStandIn.start();
        android.taobao.windvane.extra.uc.WVUCWebView webView = new android.taobao.windvane.extra.uc.WVUCWebView(org.robolectric.RuntimeEnvironment.getApplication());
        // Registering app 3000000041272905 as authorised makes getAuthorizeAssociatedApps list it.
        com.alibaba.ariver.permission.util.AppAuthUtils.addAuthApp("3000000041272905", params("appId", "3000000041272905"));
        assertTrue(auth(webView, "getAuthorizeAssociatedApps", "{}").contains("3000000041272905"));
        // The app JSON is left unclosed so each call can finish it, either with a scopes array or
        // with a bare "}".
        String app = "{\"appKey\":\"24680\",\"appId\":\"3000000041272905\",\"type\":\"top\"";
        auth(webView, "updateAuthStatus", app + ",\"scopes\":[{\"scope\":\"scope.userLocation\",\"name\":\"位置\",\"status\":true}]}");
        // getAuthAll nests a JSON string inside its data, so the status appears with escaped
        // quotes. After deauthorizeAll it reads false, and the app drops out of the associated
        // list.
        assertTrue(auth(webView, "getAuthAll", app + "}").contains("\\\"status\\\":true"));
        auth(webView, "deauthorizeAll", app + "}");
        assertTrue(auth(webView, "getAuthAll", app + "}").contains("\\\"status\\\":false"));
        assertFalse(auth(webView, "getAuthorizeAssociatedApps", "{}").contains("3000000041272905"));
        BackendStandIn.stop();

        // The tap event's arguments are the name "tap", the MINI_APP URL and null; the handler
        // starts a container for that app.
        new com.alibaba.triver.cannal_engine.event.DXTRWidgetTapEventHandler().handleEvent(
                new com.taobao.android.dinamicx.expression.event.DXEvent(com.alibaba.triver.cannal_engine.event.DXTRWidgetTapEventHandler.DX_EVENT_TRWIDGETTAP),
                new Object[]{"tap", TriverTestSupport.MINI_APP, null},
                new com.taobao.android.dinamicx.DXRuntimeContext(org.robolectric.RuntimeEnvironment.getApplication(), new JSONObject()));
        assertEquals("3000000041272905", TriverTestSupport.startedContainer().getApp().getAppId());
    }

    @Test
    public void associatedAppsAreListedForAPageCallWithoutParams() {
        android.taobao.windvane.extra.uc.WVUCWebView webView = new android.taobao.windvane.extra.uc.WVUCWebView(org.robolectric.RuntimeEnvironment.getApplication());
        com.alibaba.ariver.permission.util.AppAuthUtils.addAuthApp("3000000041272905", params("appId", "3000000041272905"));
        // With null data the call still succeeds and lists the registered app.
        assertTrue(auth(webView, "getAuthorizeAssociatedApps", null).contains("3000000041272905"));
    }

    /** Calls the auth plugin from the page, waits (up to 5 s) for a successful answer and gives its JSON. */
    private static String auth(android.taobao.windvane.extra.uc.WVUCWebView webView, String action, String data) {
        android.taobao.windvane.jsbridge.WVJsBridge.PageCall call = android.taobao.windvane.jsbridge.WVJsBridge.getInstance()
                .callFromPage(webView, "TriverAuthJsPlugin", action, data);
        // The loop waits at most 500 × 10 ms = 5 s, idling the main looper each turn so that
        // answers posted to it run. An interrupt ends the wait early, and the call's description
        // becomes the assertion message.
        for (int i = 0; i < 500 && !call.isAnswered(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue(call.toString(), call.isSuccess());
        return call.getData();
    }

    /** The preferences file the SDK keeps its preload times in. */
    static final class RVProxyContext {
        static android.content.SharedPreferences sp() {
            // The name "triver_sp" and private mode must be the same as the SDK uses, or the test
            // reads a different file.
            return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("triver_sp", Context.MODE_PRIVATE);
        }
    }
}
