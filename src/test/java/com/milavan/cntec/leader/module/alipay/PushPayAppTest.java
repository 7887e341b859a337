package com.milavan.cntec.leader.module.alipay;

import static org.junit.Assert.assertEquals;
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
import android.util.Base64;

import android.support.v4.app.Fragment;

import com.ali.user.mobile.model.SNSSignInAccount;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.module.router.SchemeFilterActivity;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.android.sns4android.SNSSignInListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PushPayAppTest {

    private Application app;
    private Activity top;
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
        top = Robolectric.buildActivity(Activity.class).setup().get();
        BackendStandIn.start();
        BackendStandIn.signIn("13800000001");
        // the SDK refuses a call within 3 s of the last one (its clock survives the test before)
        com.alipay.sdk.app.OpenAuthTask.f = 0;
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** Starts a certification and plays the pay app: it returns through the link the app gave. */
    private void certify(String name, String number) {
        AliPayManager.getInstance().openCertInfo(top, name, number, (isCustom, responese) -> {
            result[0] = isCustom;
            result[1] = responese.getResponeseEnum();
        });
        GatewayTestSupport.await(() -> shadowOf(top).peekNextStartedActivity() != null);
        Uri payApp = shadowOf(top).getNextStartedActivity().getData();
        Uri certifyPage = Uri.parse(payApp.getQueryParameter("url"));
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(certifyPage.getQueryParameter("returnUrl")));
        ResolveInfo handler = app.getPackageManager().resolveActivity(back, 0);
        assertEquals(SchemeFilterActivity.class.getName(), handler.activityInfo.name);
        Robolectric.buildActivity(SchemeFilterActivity.class, back).create();
        GatewayTestSupport.await(() -> result[1] != null);
    }

    @Test
    public void certificationReturnsThroughTheAppsLinkWithTheResult() {
        certify("王小红", "330106199001011234");
        assertEquals(AliPayManager.AliPayManagerResponeseEnum.SUCCESS, result[1]);
        assertEquals(true, result[0]);
    }

    /** The pay app is installed, so the SDK hands the authorisation to it. */
    private void installPayApp() {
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
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        final String[] userId = new String[1];
        AliPayManager.getInstance().openAuthScheme(top, (id, responese) -> {
            userId[0] = id;
            result[1] = responese.getResponeseEnum();
        });
        Uri request = shadowOf(top).getNextStartedActivity().getData();
        assertEquals("alipays", request.getScheme());

        // within three seconds the SDK refuses a second call
        final Object[] repeated = new Object[1];
        AliPayManager.getInstance().openAuthScheme(top, (id, responese) -> repeated[0] = responese.getResponeseEnum());
        GatewayTestSupport.await(() -> repeated[0] != null);
        assertEquals(AliPayManager.AliPayManagerResponeseEnum.REPEAT_CALL, repeated[0]);

        payAppReturns(request, "ALIPAY_AUTH_CODE_WANG");
        GatewayTestSupport.await(() -> result[1] != null);
        assertEquals(AliPayManager.AliPayManagerResponeseEnum.SUCCESS, result[1]);
        assertEquals("2088000000000001", userId[0]);
    }

    @Test
    public void payAppSignInHandsTheAuthCodeToTheLoginListener() throws Exception {
        installPayApp();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        SNSConfig config = new SNSConfig();
        config.platform = SNSPlatform.PLATFORM_ALIPAY3;
        config.app_id = "2021000000000001";
        SNSAuth.init(config);
        final SNSSignInAccount[] signedIn = new SNSSignInAccount[1];
        assertEquals(true, SNSAuth.signIn(SNSPlatform.PLATFORM_ALIPAY3, top, new SNSSignInListener() {
            @Override
            public void onSucceed(Activity activity, Fragment fragment, SNSSignInAccount account) {
                signedIn[0] = account;
            }

            @Override
            public void onCancel(Activity activity, Fragment fragment, String snsType) {
            }

            @Override
            public void onError(Activity activity, Fragment fragment, String snsType, int errorCode, String errorMessage) {
            }
        }));
        GatewayTestSupport.await(() -> shadowOf(top).peekNextStartedActivity() != null);
        payAppReturns(shadowOf(top).getNextStartedActivity().getData(), "ALIPAY_AUTH_CODE_WANG");
        GatewayTestSupport.await(() -> signedIn[0] != null);
        assertEquals("ALIPAY_AUTH_CODE_WANG", signedIn[0].token);
        assertEquals("2021000000000001", signedIn[0].app_id);
    }
}
