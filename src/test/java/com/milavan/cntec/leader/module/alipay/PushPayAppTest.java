package com.milavan.cntec.leader.module.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.util.Base64;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.application.init.CNLoginInitJob;
import com.milavan.cntec.leader.application.init.RouterInitJob;
import com.milavan.cntec.leader.application.init.WindVaneInitJob;
import com.milavan.cntec.leader.module.router.SchemeFilterActivity;
import com.milavan.cntec.leader.module.windvane.WebActivity;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The pay app, reached through a page's WVLeaderModule calls in the app's WebActivity, and its sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PushPayAppTest {

    private Application app;
    private Activity top;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
        // ARouter keeps the application of the test before
        try {
            // destroy throws InitException when the router was never initialised in this JVM, as
            // in the first test, so that case is ignored.
            ARouter.getInstance().destroy();
        } catch (InitException firstTest) {
        }
        // Both start-up jobs run before the navigation below, which needs the "/go/web" route to
        // resolve to WebActivity.
        new RouterInitJob().execute(null);
        new WindVaneInitJob().execute(null);
        ARouter.getInstance().build("/go/web").withString("url", "https://h5.example.org/pay").navigation();
        // The navigation starts WebActivity from the application, where Robolectric records it;
        // getNextStartedActivity removes that intent, and setup() takes the screen through create,
        // start and resume.
        top = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        BackendStandIn.start();
        BackendStandIn.signIn("13800000001");
        // the SDK refuses a call within 3 s of the last one (its clock survives the test before)
        com.alipay.sdk.app.OpenAuthTask.f = 0;
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /**
     * Returns as soon as the call is sent; the PageCall is answered later, so callers wait on
     * isAnswered.
     */
    private WVJsBridge.PageCall call(String action, String params) {
        return WVJsBridge.getInstance().callFromPage(top.findViewById(R.id.web_web), "WVLeaderModule", action, params);
    }

    /** The pay app started from the page's screen. */
    private Uri payApp() {
        // getNextStartedActivity removes the intent it returns, so a second payApp call waits for
        // a further start rather than seeing the same one.
        GatewayTestSupport.await(() -> shadowOf(top).peekNextStartedActivity() != null);
        return shadowOf(top).getNextStartedActivity().getData();
    }

    @Test
    public void certificationReturnsThroughTheAppsLinkWithTheResult() {
        WVJsBridge.PageCall certify = call("alipayCertInfo", "{\"certName\":\"王小红\",\"certNo\":\"330106199001011234\"}");
        // The pay-app link carries the certification page in its url parameter, and that page
        // carries the app's returnUrl, which is sent back here as a VIEW intent.
        Uri certifyPage = Uri.parse(payApp().getQueryParameter("url"));
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(certifyPage.getQueryParameter("returnUrl")));
        ResolveInfo handler = app.getPackageManager().resolveActivity(back, 0);
        // Creating SchemeFilterActivity with the return link delivers the result to the pending
        // certify call.
        assertEquals(SchemeFilterActivity.class.getName(), handler.activityInfo.name);
        Robolectric.buildActivity(SchemeFilterActivity.class, back).create();
        GatewayTestSupport.await(certify::isAnswered);
        assertEquals("1", certify.get("passed"));
    }

    /** The pay app is installed, so the SDK hands the authorisation to it. */
    private void installPayApp() {
        // Registering this PackageInfo with the shadow package manager makes the pay app look
        // installed, with a version code and one signature set by the test.
        PackageInfo payApp = new PackageInfo();
        payApp.packageName = "com.eg.android.AlipayGphone";
        payApp.versionCode = 999;
        payApp.applicationInfo = new ApplicationInfo();
        payApp.applicationInfo.packageName = payApp.packageName;
        payApp.signatures = new Signature[]{new Signature("3082")};
        shadowOf(app.getPackageManager()).installPackage(payApp);
    }

    /** The pay app answers through the scheme the app gave it, with the session and the result. */
    private void payAppReturns(Uri request, String authCode) throws Exception {
        // The request's payload is Base64 of UTF-8 JSON; its session must go back with the reply.
        JSONObject payload = new JSONObject(new String(Base64.decode(request.getQueryParameter("payload"), Base64.DEFAULT), "UTF-8"));
        Bundle result = new Bundle();
        result.putString("auth_code", authCode);
        result.putString("result_code", "SUCCESS");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("leaderAliPay://auth"))
                .putExtra("session", payload.getString("session")).putExtra("result", result);
        assertEquals("com.alipay.sdk.app.AlipayResultActivity",
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(com.alipay.sdk.app.AlipayResultActivity.class, intent).create();
    }

    @Test
    public void authorisationGivesTheUserIdOfTheAuthCodeAndARepeatedCallIsRefused() throws Exception {
        installPayApp();
        // Advancing the clock 10 s puts the first call well clear of the SDK's 3 s window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        WVJsBridge.PageCall auth = call("alipayUserInfo", null);
        Uri request = payApp();
        assertEquals("alipays", request.getScheme());

        // within three seconds the SDK refuses a second call
        WVJsBridge.PageCall repeated = call("alipayUserInfo", null);
        GatewayTestSupport.await(repeated::isAnswered);
        // The first call is still open here, so the repeat falls inside the window and fails.
        assertFalse(repeated.isSuccess());

        payAppReturns(request, "ALIPAY_AUTH_CODE_WANG");
        GatewayTestSupport.await(auth::isAnswered);
        assertEquals("2088000000000001", auth.get("user_id"));
    }

    @Test
    public void payAppSignInHandsTheAuthCodeToTheLoginListener() throws Exception {
        installPayApp();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        // The login SDK is set up after the install and the clock move, and before the sign-in
        // starts the pay app.
        new CNLoginInitJob().execute(null);
        CNSDKConfig.aliPayAuthLogin(top);
        payAppReturns(payApp(), "ALIPAY_AUTH_CODE_WANG");
        // The test passes once the login listener logs receipt of the token under the cnm_login
        // tag.
        GatewayTestSupport.await(() -> ShadowLog.getLogsForTag("cnm_login").stream()
                .anyMatch(log -> log.msg.equals("alipay sign-in token received for alipay")));
    }
}
