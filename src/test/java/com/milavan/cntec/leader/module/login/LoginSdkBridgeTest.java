/*
 * Calls the login SDK's "CnMemberSdk" JS bridge from the app's WebActivity page and checks each
 * answer. It also checks the side effects: the SDK's login broadcasts, the stored session, the
 * Mtop sid and the screens the bridge starts. setUp runs the login start-up before opening the
 * page, and tearDown clears the stored login. Calls that return at once go through call(), which
 * waits for the answer. Calls that stay open until Taobao or the face check respond use
 * callFromPage directly.
 */
package com.milavan.cntec.leader.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.widget.ListView;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccService;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.milavan.cnloginsdk.broadcast.CnmBroadcastHelper;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.ui.switchEmployee.ui.SwitchEmployeeActivity;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.application.init.CNLoginInitJob;
import com.milavan.cntec.leader.module.windvane.WebActivity;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.Mtop;

/** The "CnMemberSdk" JS bridge the login SDK registers. */
@RunWith(RobolectricTestRunner.class)
public class LoginSdkBridgeTest {

    private WebActivity page;
    private WVUCWebView webView;
    /**
     * notices records the action of each broadcast the login SDK sends through CnmBroadcastHelper,
     * in arrival order.
     */
    private final List<String> notices = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notices.add(intent.getAction());
        }
    };

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        // The login SDK is set up before the page opens, so the page can reach the "CnMemberSdk"
        // handler.
        new CNLoginInitJob().execute(null);
        // The page is the app's web container, opened through its route.
        ARouter.openDebug();
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // first use in this JVM
        }
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/go/web").withString("url", "https://h5.example.org/member").navigation();
        // The route starts WebActivity from the application; the intent recorded there is taken to
        // build the page, and its web_web view is kept for bridge calls.
        page = Robolectric.buildActivity(WebActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        webView = page.findViewById(R.id.web_web);
        CnmBroadcastHelper.registerLoginReceiver(RuntimeEnvironment.getApplication(), receiver);
    }

    @After
    public void tearDown() {
        CnmBroadcastHelper.unregisterLoginReceiver(RuntimeEnvironment.getApplication(), receiver);
        LoginInfoContainer.clear();
        // tearDown passes null to initLogin after clearing the stored session, resetting the
        // manager's login info.
        LoginManager.getInstance().initLogin(null);
        BackendStandIn.stop();
    }

    private WVJsBridge.PageCall call(String action, String params) {
        // Unlike PushPayAppTest's helper, this waits for the answer, so a call that stays pending
        // would block here until the wait ends.
        WVJsBridge.PageCall call = WVJsBridge.getInstance().callFromPage(webView, "CnMemberSdk", action, params);
        GatewayTestSupport.await(call::isAnswered);
        return call;
    }

    @Test
    public void versionAndAppInfoAnswer() {
        WVJsBridge.PageCall version = call("getSdkVersion", "{}");
        assertTrue(version.isSuccess());
        assertEquals("6.0.2.0", version.get("version"));

        WVJsBridge.PageCall info = call("getAppInfo", "{}");
        assertTrue(info.isSuccess());
        assertEquals("6.0.2.0", info.get("sdkVersion"));
        assertEquals("Android", info.get("platform"));
        // The tenant id is answered as a string, so it is compared with String.valueOf.
        assertEquals(String.valueOf(CnmTenantEnum.MILAVAN_B.getTenantId()), info.get("tenantId"));
        assertEquals(AppInfo.INSTANCE.getAppKey(), info.get("appKey"));
        assertEquals(AppInfo.INSTANCE.getAppKey(), call("getAppKey", "{}").get("appKey"));
    }

    @Test
    public void updateAvatarUploadsThePictureAndAnswersWhereItIsServed() throws Exception {
        BackendStandIn.signIn("13800000001");
        File picture = new File(page.getFilesDir(), "me.png");
        // A 3-byte file in the page's files dir is passed to updateAvatar by name and absolute
        // path.
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        WVJsBridge.PageCall update = call("updateAvatar", "{\"fileName\":\"me.png\",\"filePath\":\"" + picture + "\"}");
        // The answer's data is the assertion message, so a failure shows what the bridge returned.
        assertTrue(update.getData(), update.isSuccess());
        try (InputStream served = new URL(update.get("avatarUrl")).openStream()) {
            // Reading the served URL into an 8-byte buffer returns 3, the size of the uploaded
            // file.
            assertEquals(3, served.read(new byte[8]));
        }
    }

    @Test
    public void accountDeleteIsAnnouncedAndClosesThePageOnRequest() {
        // Without needClosePage, the call only broadcasts the deletion and leaves the page open.
        // The second call, with needClosePage true, also finishes the page.
        WVJsBridge.PageCall keep = call("notifyAccountDelete", "{}");
        assertTrue(keep.isSuccess());
        GatewayTestSupport.await(() -> notices.contains("CNM_NOTIFY_ACCOUNT_DELETE"));
        assertFalse(page.isFinishing());

        call("notifyAccountDelete", "{\"needClosePage\":true}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void switchEmployeeOfSessionGivesANewSession() {
        BackendStandIn.Session signedIn = BackendStandIn.signIn("13800000001");
        SessionInfo current = new SessionInfo();
        current.setSessionId(signedIn.sid);
        current.setCnAccountId(signedIn.cnAccountId);
        current.setEmployeeId(signedIn.employeeId);
        current.setRefreshToken(signedIn.refreshToken);
        LoginManager.getInstance().updateLoginInfo(current);

        // The call answers success when the chooser is started from the page, before any employee
        // is chosen.
        assertTrue(call("switchEmployeeOfSession", "{}").isSuccess());
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(SwitchEmployeeActivity.class.getName(), started.getComponent().getClassName());
        SwitchEmployeeActivity chooser = Robolectric.buildActivity(SwitchEmployeeActivity.class, started).setup().get();
        ListView list = chooser.findViewById(com.milavan.cnloginsdk.R.id.cnloginsdk_switchcompany_list);
        GatewayTestSupport.await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        chooser.findViewById(com.milavan.cnloginsdk.R.id.cnloginsdk_switchcompany_switchbtn).performClick();
        GatewayTestSupport.await(chooser::isFinishing);

        SessionInfo switched = LoginInfoContainer.getSessionInfo();
        // Choosing position 1 gives employee 900002 under a new sid, which the Mtop instance also
        // receives. Afterward the SDK broadcasts the switch.
        assertEquals(Long.valueOf(900002L), switched.getEmployeeId());
        assertFalse(signedIn.sid.equals(switched.getSessionId()));
        assertEquals(switched.getSessionId(), Mtop.instance("milavan", null).getSid());
        GatewayTestSupport.await(() -> notices.contains("CNM_NOTIFY_SWITCH_EMPLOYEE_SUCCESS"));
    }

    @Test
    public void bindTaobaoAsksTheServerForTheUserTokenThenWaitsForTaobao() {
        BackendStandIn.Session signedIn = BackendStandIn.signIn("13800000001");
        // callFromPage is used directly because bindTaobao stays unanswered until the Taobao flow
        // ends.
        WVJsBridge.PageCall bind = WVJsBridge.getInstance().callFromPage(webView, "CnMemberSdk", "bindTaobao", "{}");
        UccService ucc = AliMemberSDK.getService(UccService.class);
        GatewayTestSupport.await(() -> !ucc.getPendingFlows().isEmpty());
        UccService.PendingFlow flow = ucc.getPendingFlows().get(0);
        assertEquals("taobao#yizhanCustom", flow.site);
        // The flow's user token comes from the server and begins with "ucc-" and the signed-in
        // account id.
        assertTrue(flow.userToken.startsWith("ucc-" + signedIn.cnAccountId));
        assertFalse(bind.isAnswered());

        // A failed flow is passed back to the page. The error code is answered as the string
        // "10003".
        ucc.deliverFailure(flow, 10003, "用户取消");
        assertFalse(bind.isSuccess());
        assertEquals("10003", bind.get("errorCode"));
    }

    @Test
    public void rpAuthAnswersTheServersJudgementAfterTheFaceCheck() {
        BackendStandIn.signIn("13800000001");
        WVJsBridge.PageCall rpAuth = WVJsBridge.getInstance().callFromPage(webView, "CnMemberSdk", "rpAuth",
                "{\"bizSource\":\"leader\",\"verifyType\":\"FACE\"}");
        GatewayTestSupport.await(() -> !RPVerify.getPending().isEmpty());
        RPVerify.Pending check = RPVerify.getPending().get(0);
        String ticketId = check.token.substring("rptoken-".length());

        // The verification host passes the face check.
        BackendStandIn.state("rpVerified").put(ticketId, true);
        RPVerify.finish(check, RPResult.AUDIT_PASS, "0", "ok");
        GatewayTestSupport.await(rpAuth::isAnswered);
        assertTrue(rpAuth.isSuccess());
        assertEquals("true", rpAuth.get("passed"));
    }
}
