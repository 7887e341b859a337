package com.milavan.cntec.leader.module.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.module.router.SchemeFilterActivity;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;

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
    public void certificationOfTheUsersOwnIdentityPasses() {
        certify("王小红", "330106199001011234");
        assertEquals(AliPayManager.AliPayManagerResponeseEnum.SUCCESS, result[1]);
        assertEquals(true, result[0]);
    }

    @Test
    public void certificationOfAnotherIdentityDoesNotPass() {
        certify("李四", "110101199202021111");
        assertEquals(AliPayManager.AliPayManagerResponeseEnum.SUCCESS, result[1]);
        assertEquals(false, result[0]);
    }

    @Test
    public void authorisationIsRefusedWhenRepeatedAndOtherwiseOpensThePayAppsAuthPage() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        AliPayManager.getInstance().openAuthScheme(top, (userId, responese) -> result[1] = responese.getResponeseEnum());
        Intent authPage = shadowOf(top).getNextStartedActivity();
        assertNotNull(authPage);
        assertEquals("com.alipay.sdk.app.H5OpenAuthActivity", authPage.getComponent().getClassName());

        AliPayManager.getInstance().openAuthScheme(top, (userId, responese) -> result[1] = responese.getResponeseEnum());
        GatewayTestSupport.await(() -> result[1] != null);
        assertEquals(AliPayManager.AliPayManagerResponeseEnum.REPEAT_CALL, result[1]);
    }
}
