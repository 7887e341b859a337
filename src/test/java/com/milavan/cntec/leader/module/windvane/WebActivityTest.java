/*
 * Robolectric tests of WebActivity opened through the /go/web route. open navigates with a url and
 * showBack, checks that the next started intent targets WebActivity, and builds it. The tests
 * cover the shown title, which links the web view client takes over, gateway calls sent through
 * MtopWVPlugin, and the file chooser's camera picture. setUp prepares WebPage tracing, WindVane
 * and the router before each test.
 */
package com.milavan.cntec.leader.module.windvane;

import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.init.WindVaneInitJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 container: opened through its route, it loads and titles the page and hands on login and mini-app links. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * With hiddenNavBar=0 the page keeps its title bar visible.
     */
    private static final String PAGE = "https://h5.example.org/home?hiddenNavBar=0";

    private Application app;

    @Before
    public void setUp() throws Exception {
        WebPage.keepTraceLocal();
        app = RuntimeEnvironment.getApplication();
        new WindVaneInitJob().execute(null);
        WebPage.initRouter(app);
    }

    private WebActivity open(String url) {
        ARouter.getInstance().build("/go/web").withString("url", url).withBoolean("showBack", true).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, started).setup().get();
    }

    @Test
    public void routeOpensThePageAndShowsItsTitle() {
        WebActivity web = open(PAGE);
        WVUCWebView webView = web.findViewById(R.id.web_web);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_title).getVisibility());

        // The page-finished callback is called by hand; the page's title is then copied into the
        // common title view.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals(webView.getTitle(), ((TextView) web.findViewById(R.id.common_title_content)).getText().toString());
        // The gateway plugin name "MtopWVPlugin" resolves to the app's CNGLMtopWVPlugin.
        assertEquals(com.milavan.cntec.leader.module.windvane.jsbridge.CNGLMtopWVPlugin.class,
                android.taobao.windvane.jsbridge.WVPluginManager.getPluginClass("MtopWVPlugin"));
    }

    @Test
    public void loginAndMiniAppLinksLeaveThePage() {
        WebActivity web = open(PAGE);
        WVUCWebView webView = web.findViewById(R.id.web_web);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An ordinary link stays in the page. After CNLoginInitJob, a login link is taken over and
        // starts a screen. After TriverInitJob, a mini-app link is taken over and starts the
        // container.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://h5.example.org/next"));
        new com.milavan.cntec.leader.application.init.CNLoginInitJob().execute(null);
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://login.m.taobao.com/login.htm"));
        assertNotNull("login screen", shadowOf(app).getNextStartedActivity());
        new com.milavan.cntec.leader.application.init.TriverInitJob().execute(null);
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "https://m.duanqu.com/?_ariver_appid=3000000012345678&page=pages%2Findex"));
        assertEquals("com.alibaba.triver.container.TriverContainerActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pageGatewayCallsGoOutUnderTheAccountSiteName() {
        com.milavan.stub.backend.BackendStandIn.start();
        // Calls left over from earlier tests are reset so the last recorded call is this one, and
        // finally stops the backend even if an assertion fails.
        com.milavan.stub.backend.BackendStandIn.reset();
        try {
            new com.milavan.cntec.leader.application.init.MtopInitJob().execute(null);
            com.milavan.stub.backend.BackendStandIn.signIn("13800000001");
            // The handler answers with the signed-in user's nickName, so the reply can show that
            // the call went out as that user.
            com.milavan.stub.backend.BackendStandIn.register("mtop.milavan.cntec.compass.network.bd.getAllServe",
                    call -> com.milavan.stub.backend.BackendStandIn.model(call.user().getString("nickName")));
            WVUCWebView webView = open(PAGE).findViewById(R.id.web_web);
            android.taobao.windvane.jsbridge.WVJsBridge.PageCall send = android.taobao.windvane.jsbridge.WVJsBridge.getInstance()
                    .callFromPage(webView, "MtopWVPlugin", "send", "{\"api\":\"mtop.milavan.cntec.compass.network.bd.getAllServe\","
                            + "\"v\":\"1.0\",\"data\":{},\"ext_headers\":\"{\\\"x-page\\\":\\\"1\\\"}\"}");
            WebPage.await(send);
            assertTrue(send.getData(), send.isSuccess() && send.getData().contains("王团长"));
            com.milavan.stub.backend.BackendStandIn.Call call = com.milavan.stub.backend.BackendStandIn.calls()
                    .get(com.milavan.stub.backend.BackendStandIn.calls().size() - 1);
            // The call goes out with a ".cn" suffix on the API name and an x-account-site header
            // of "milavan". The page's x-page header is passed through.
            assertEquals("mtop.milavan.cntec.compass.network.bd.getAllServe.cn", call.api);
            assertEquals("milavan", call.header("x-account-site"));
            assertEquals("1", call.header("x-page"));
        } finally {
            com.milavan.stub.backend.BackendStandIn.stop();
        }
    }

    @Test
    public void fileChooserHandsThePageTheCameraPictureAsContentUri() {
        WebActivity web = open(PAGE);
        WVUCWebView webView = web.findViewById(R.id.web_web);
        // A holder array lets the lambda store the Uri array the page receives.
        final android.net.Uri[][] chosen = new android.net.Uri[1][];
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        // The chooser's first initial intent is the camera, and its EXTRA_OUTPUT is a content Uri.
        Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // When the result is RESULT_OK with null data, the page gets the camera's output Uri.
        shadowOf(web).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(output, chosen[0][0]);

        // a camera that answers with an empty Intent still leaves its picture at the output Uri
        chosen[0] = null;
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        chooser = shadowOf(web).getNextStartedActivityForResult();
        output = ((Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        shadowOf(web).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(output, chosen[0][0]);
    }
}
