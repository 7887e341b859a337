/*
 * Checks that posting the login-success event makes the app send the gray judgement call and set
 * MilavanAccountSupport's rebuild and entrance switches from its answer. Each test signs in on
 * BackendStandIn and hands the resulting session to LoginManager through logIn. It then sets the
 * Taobao binding flag on CNGLLoginManager, posts the event and polls with
 * GatewayTestSupport.await, because the answers arrive asynchronously. The singletons keep their
 * state between tests, so tearDown clears the login and puts the binding flag and both switches
 * back to their defaults.
 */
package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;

import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cntec.leader.application.init.CNLoginInitJob;
import com.milavan.cntec.leader.module.cnlogin.MilavanAccountSupport;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account switches are refreshed from the gray answers after a login. */
@RunWith(RobolectricTestRunner.class)
public class GatewayAccountSwitchTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        // Runs the login init job and then obtains MilavanAccountSupport, so the singleton exists
        // before any test posts the event.
        new CNLoginInitJob().execute(null);
        MilavanAccountSupport.getInstance();
    }

    @After
    public void tearDown() {
        LoginInfoContainer.clear();
        LoginManager.getInstance().initLogin(null);
        CNGLLoginManager.getInstance().setBindTaobao(false);
        MilavanAccountSupport.getInstance().setsAccountRebuildSwitchToNew(true);
        MilavanAccountSupport.setsAccountEntranceSwitchToNew(true);
        BackendStandIn.stop();
    }

    private void logIn(String mobile) {
        BackendStandIn.Session signedIn = BackendStandIn.signIn(mobile);
        SessionInfo session = new SessionInfo();
        session.setSessionId(signedIn.sid);
        session.setCnAccountId(signedIn.cnAccountId);
        session.setRefreshToken(signedIn.refreshToken);
        LoginManager.getInstance().updateLoginInfo(session);
    }

    private void grayCallsAnswered(int count) {
        GatewayTestSupport.await(() -> BackendStandIn.calls().size() >= count);
    }

    @Test
    public void boundAccountOutOfGrayUsesTheTaobaoPath() {
        logIn("13800000002");
        CNGLLoginManager.getInstance().setBindTaobao(true);
        EventBus.getDefault().post(new LeaderEvent("leader_login_success"));
        grayCallsAnswered(2);
        BackendStandIn.Call gray = null;
        // Keeps the last recorded gray judgement call if more than one was sent.
        for (BackendStandIn.Call call : BackendStandIn.calls()) {
            if ("mtop.milavan.cntec.shopkeeper.grayJudge.multiScene.cn".equals(call.api)) {
                gray = call;
            }
        }
        assertEquals("100002", gray.param("grayObjectId"));
        // Waits until the answer has turned both switches off; tearDown turns them back on for the
        // next test.
        GatewayTestSupport.await(() -> !MilavanAccountSupport.getInstance().issAccountRebuildSwitchToNew()
                && !MilavanAccountSupport.getInstance().issAccountEntranceSwitchToNew());
    }

    @Test
    public void grayAccountUsesTheMilavanPathEvenWhenBound() {
        // Starts with the rebuild switch off, so seeing it turn on proves that the gray answer set
        // it even though the account is bound to Taobao.
        MilavanAccountSupport.getInstance().setsAccountRebuildSwitchToNew(false);
        logIn("13800000001");
        CNGLLoginManager.getInstance().setBindTaobao(true);
        EventBus.getDefault().post(new LeaderEvent("leader_login_success"));
        grayCallsAnswered(2);
        GatewayTestSupport.await(() -> MilavanAccountSupport.getInstance().issAccountRebuildSwitchToNew());
    }

    @Test
    public void withoutLoginNothingIsAsked() {
        EventBus.getDefault().post(new LeaderEvent("leader_login_success"));
        // A later call: once it is answered, nothing else went out.
        final Boolean[] bound = new Boolean[1];
        CNGLLoginManager.getInstance().queryBindTaobao(isBind -> bound[0] = isBind);
        GatewayTestSupport.await(() -> bound[0] != null);
        // The binding check is the only recorded call, so the posted event sent nothing.
        assertEquals(1, BackendStandIn.calls().size());
    }
}
