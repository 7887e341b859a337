/*
 * Robolectric tests that run the app's own init jobs and then drive the mini-app container. A
 * mini-app URL reaches TriverContainerActivity in two ways: through ARouter's pretreatment
 * service, or through a link tapped in WebActivity. Once the container is open, the tests check
 * that Triver's proxies resolve to the app's implementations, call bridge APIs through
 * TriverTestSupport.call, and publish an OrangeConfig router config that decides how pages move.
 * setUp runs TriverTestSupport.init first and then rebuilds ARouter on this test's Application.
 * The tests that open screens read them back as the next started intent of the shadow application.
 */
package com.milavan.cntec.leader.module.triver;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.container.TriverContainerActivity;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.triver.support.ui.auth.settings.StatusItemEntity;
import com.alibaba.triver.support.ui.auth.settings.StatusUpdater;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.init.WindVaneInitJob;
import com.milavan.cntec.leader.module.router.PretreatmentServiceImpl;
import com.milavan.cntec.leader.module.triver.proxy.CNGLINetworkProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.CNGLMtopProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.ConfigProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.FeedbackProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.RouterProxyImpl;
import com.milavan.cntec.leader.module.triver.proxy.ShareProxyImpl;
import com.milavan.cntec.leader.module.windvane.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.milavan.cntec.leader.module.triver.TriverTestSupport.call;
import static com.milavan.cntec.leader.module.triver.TriverTestSupport.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TriverContainerTest {
    private Application app;

    @Before
    public void setUp() {
        app = TriverTestSupport.init();
        // ARouter keeps the application it was first initialised with; use this test's one
        ARouter.openDebug();
        // Destroying ARouter first lets init bind to this test's app again. In the first test of
        // the JVM nothing is initialised yet, so destroy throws InitException, which is ignored.
        try {
            ARouter.getInstance().destroy();
        } catch (com.alibaba.android.arouter.exception.InitException notInitialisedYet) {
            // first test in this JVM
        }
        ARouter.init(app);
    }

    @Test
    public void miniAppUrlsFromRouteAndWebPageOpenTheContainer() {
        // onPretreatment returning false ends the ARouter navigation. The service has already
        // started the container itself, so its intent is the next started activity.
        assertFalse(new PretreatmentServiceImpl().onPretreatment(app, new Postcard("/go/x", "go", Uri.parse(TriverTestSupport.MINI_APP), null)));
        TriverContainerActivity container = TriverTestSupport.startedContainer();
        App opened = container.getApp();
        // The app id comes from the _ariver_appid query parameter of MINI_APP, and the active page
        // keeps the whole URL as its URI.
        assertEquals("3000000041272905", opened.getAppId());
        // The app node is CnglTriverAppFactory's own type, which shows that the app factory is in
        // use.
        assertTrue(opened instanceof CnglTriverAppFactory.CnglAppNode);
        assertEquals(TriverTestSupport.MINI_APP, opened.getActivePage().getPageURI());

        // WindVane is initialised here so that the /go/web route can build a WebActivity with its
        // web view.
        new WindVaneInitJob().execute(null);
        ARouter.getInstance().build("/go/web").withString("url", "https://h5.example.org/home").navigation();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        android.webkit.WebView webView = web.findViewById(R.id.web_web);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A link that carries _ariver_appid is taken over (the method returns true) and starts a
        // container for app 3000000012345678.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.duanqu.com/?_ariver_appid=3000000012345678"));
        assertEquals("3000000012345678", TriverTestSupport.startedContainer().getApp().getAppId());
    }

    @Test
    public void theContainerAsksForTheAppsProxies() {
        // After init, each container proxy interface resolves to the app's implementation rather
        // than an SDK default.
        assertTrue(RVProxy.get(IShareProxy.class) instanceof ShareProxyImpl);
        assertTrue(RVProxy.get(IRouterProxy.class) instanceof RouterProxyImpl);
        assertTrue(RVProxy.get(IFeedbackProxy.class) instanceof FeedbackProxyImpl);
        assertTrue(RVProxy.get(IMtopProxy.class) instanceof CNGLMtopProxyImpl);
        assertTrue(RVProxy.get(INetworkProxy.class) instanceof CNGLINetworkProxyImpl);
        IConfigProxy config = RVProxy.get(IConfigProxy.class);
        assertTrue(config instanceof ConfigProxyImpl);
        // The config proxy answers this group and name with ["all"]; the null default is not used
        // because a value exists.
        assertEquals("[\"all\"]", config.getConfigsByGroupAndName("ariver_common_config", "jsiWorkerAppIdList", null));
        assertTrue(ExtensionPoint.as(IUserInfoExtension.class).create() != null);
        // The environment service is Triver's TriverEnvProxy, and its context belongs to this
        // test's Application.
        com.alibaba.ariver.kernel.common.service.RVEnvironmentService env = RVProxy.get(com.alibaba.ariver.kernel.common.service.RVEnvironmentService.class);
        assertTrue(env instanceof com.alibaba.triver.impl.TriverEnvProxy);
        assertEquals(app.getPackageName(), env.getApplicationContext().getPackageName());

        RVProxy.get(IRouterProxy.class).openURL(app, null, "weixin://dl/chat", new android.os.Bundle(), null);
        assertEquals("未安装微信，分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboardPhoneCallAndAccountApisAnswerThroughTheBridge() {
        Page page = TriverTestSupport.open(TriverTestSupport.MINI_APP).getApp().getActivePage();
        // setClipboard followed by getClipboard round-trips the same text.
        assertEquals(true, call(page, "setClipboard", params("text", "团购")).get("success"));
        assertEquals("团购", call(page, "getClipboard", null).getString("text"));

        // Robolectric's package manager has no dialer yet, so makePhoneCall answers error 3. After
        // a ResolveInfo is registered for ACTION_DIAL on tel:10086, the same call succeeds.
        assertEquals(3, call(page, "makePhoneCall", params("number", "10086")).getIntValue("error"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086")), dialer);
        JSONObject dialed = call(page, "makePhoneCall", params("number", "10086"));
        // The whole answer is the assertion message, so a failure shows the returned JSON.
        assertEquals(dialed.toJSONString(), true, dialed.get("success"));
        // The dial intent is started from the page's activity, so it is read from that activity's
        // shadow.
        Intent dial = shadowOf(page.getPageContext().getActivity()).getNextStartedActivity();
        assertEquals("tel:10086", dial.getDataString());

        // isInstall reports true for the app's own package. With no params it answers error 2.
        assertEquals(true, call(page, "isInstall", params("packageName", app.getPackageName())).get("isInstall"));
        assertEquals(2, call(page, "isInstall", null).getIntValue("error"));
        // CNLoginInitJob must run before login can succeed. An API name the bridge does not know
        // answers error 1.
        new com.milavan.cntec.leader.application.init.CNLoginInitJob().execute("main");
        JSONObject login = call(page, "login", null);
        assertEquals(login.toJSONString(), true, login.get("success"));
        assertEquals(1, call(page, "noSuchApi", null).getIntValue("error"));
    }

    @Test
    public void taobaoAccountApisFollowTheTaobaoSession() {
        // Logging out first gives the session a known empty state whatever earlier tests did.
        com.taobao.login4android.Login.logout();
        Page page = TriverTestSupport.open(TriverTestSupport.MINI_APP).getApp().getActivePage();
        assertEquals(false, call(page, "tbLogin", null).get("isLogin"));

        com.ali.user.mobile.rpc.login.model.LoginReturnData session = new com.ali.user.mobile.rpc.login.model.LoginReturnData();
        session.oneTimeToken = "token-1";
        // Simulating a Havana login success for user 2088001 makes tbLogin report isLogin with
        // that userId. IUserInfoExtension agrees with the session until tbLogout clears it.
        com.taobao.login4android.Login.onHavanaLoginSuccess(session, "2088001", "团长");
        JSONObject loggedIn = call(page, "tbLogin", null);
        assertEquals(true, loggedIn.get("isLogin"));
        assertEquals("2088001", loggedIn.getString("userId"));
        assertTrue(ExtensionPoint.as(IUserInfoExtension.class).create().isLogin());

        assertEquals(true, call(page, "tbLogout", null).get("success"));
        assertFalse(ExtensionPoint.as(IUserInfoExtension.class).create().isLogin());
    }

    @Test
    public void chooseAddressNeedsTheAddressScope() {
        Page page = TriverTestSupport.open(TriverTestSupport.MINI_APP).getApp().getActivePage();
        // Without the address scope, chooseAddress is refused with error 10 and the
        // unauthorized-user-info string.
        JSONObject refused = call(page, "chooseAddress", null);
        assertEquals(10, refused.getIntValue("error"));
        assertEquals(app.getString(R.string.ariver_engine_api_unauthorized_user_info), refused.getString("errorMessage"));

        // Granting scope.addressList through StatusUpdater gets the call past the permission
        // check. It then fails further on with error 5, "ebiz proxy is null".
        new StatusUpdater(page.getApp()).update(Collections.singletonList(new StatusItemEntity("scope.addressList", "地址", true)), null);
        JSONObject noProxy = call(page, "chooseAddress", null);
        assertEquals(5, noProxy.getIntValue("error"));
        assertEquals("ebiz proxy is null", noProxy.getString("errorMessage"));
    }

    @Test
    public void remoteRouterConfigDecidesWhatLeavesTheContainer() {
        Map<String, String> configs = new HashMap<>();
        configs.put("configVersion", "2");
        configs.put("handleAllTabSwitch", "false");
        configs.put("configItemArray", "[{\"matchKey\":\"cnglpoptoroot/index\",\"routerType\":\"POP_TO_ROOT_RELOAD\",\"matchType\":\"CONTAIN_STRING\"},"
                + "{\"matchKey\":\"https://m.example.org/go\",\"redirectUrl\":\"https://h5.example.org/r\",\"routerType\":\"PUSH\",\"matchType\":\"ALL_MATCH\"}]");
        com.taobao.orange.OrangeConfig.getInstance().updateConfig("triver_router_config", configs);
        AppNode miniApp = (AppNode) TriverTestSupport.open(TriverTestSupport.MINI_APP).getApp();

        miniApp.pushPage("pages/detail", null);
        // The matched URL creates no page, so pushPage returns null. The app pops back to its root
        // page, leaving MINI_APP active again.
        assertNull(miniApp.pushPage("https://m.example.org/cnglpoptoroot/index", null));
        assertEquals(TriverTestSupport.MINI_APP, miniApp.getActivePage().getPageURI());

        // A page that matches no item relaunches normally.
        miniApp.relaunchToUrl("pages/other", null, null);
        assertEquals("pages/other", miniApp.getActivePage().getPageURI());

        // The exact ALL_MATCH URL is sent out of the container, so the active page stays
        // "pages/other".
        miniApp.relaunchToUrl("https://m.example.org/go", null, null);
        assertEquals("pages/other", miniApp.getActivePage().getPageURI());
    }
}
