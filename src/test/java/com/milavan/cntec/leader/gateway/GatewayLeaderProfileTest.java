/*
 * Checks CNGLLoginManager's leader profile query and Taobao binding check against BackendStandIn,
 * including which API name and Mtop instance each request uses. queryProfile fills the shared
 * result array from the listener and waits for it, while lastApi and the recorded calls'
 * x-instance header show where the request went. Together, the binding flag on CNGLLoginManager
 * and the rebuild switch on MilavanAccountSupport pick the route: a bound account with the switch
 * off keeps the name without ".cn" on "MTOP_ID_TAOBAO". Because the singletons outlive each test,
 * tearDown resets both and blanks the three instances' sessions.
 */
package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milavan.cntec.leader.module.cnlogin.MilavanAccountSupport;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mtopsdk.mtop.intf.Mtop;

/** The leader profile and binding check through the app's request path. */
@RunWith(RobolectricTestRunner.class)
public class GatewayLeaderProfileTest {

    /**
     * Slot 0 is "success" or "error"; slot 1 is the leader flag or the error message; slot 2 is
     * the user info.
     */
    private final Object[] result = new Object[3];

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
    }

    @After
    public void tearDown() {
        for (String id : new String[]{"milavan", "INNER", "MTOP_ID_TAOBAO"}) {
            Mtop.instance(id, null).registerSessionInfo("", "");
        }
        CNGLLoginManager.getInstance().setBindTaobao(false);
        MilavanAccountSupport.getInstance().setsAccountRebuildSwitchToNew(true);
        BackendStandIn.stop();
    }

    private void queryProfile() {
        CNGLLoginManager.getInstance().queryLeaderUserInfo(true, false, new CNGLLoginManager.LeaderUserListener() {
            @Override
            public void onSuccess(boolean isGroupLeader, LeaderUserInfo userInfo) {
                result[0] = "success";
                result[1] = isGroupLeader;
                result[2] = userInfo;
            }

            @Override
            public void onError(String message) {
                result[0] = "error";
                result[1] = message;
            }
        });
        // The listener answers asynchronously, so this blocks until one of its two methods has
        // run.
        GatewayTestSupport.await(() -> result[0] != null);
    }

    private String lastApi() {
        List<BackendStandIn.Call> calls = BackendStandIn.calls();
        return calls.get(calls.size() - 1).api;
    }

    @Test
    public void leaderProfileComesWithRolesOnTheMilavanInstance() {
        BackendStandIn.signIn("13800000001");
        queryProfile();
        assertEquals("success", result[0]);
        assertEquals(true, result[1]);
        LeaderUserInfo info = (LeaderUserInfo) result[2];
        assertEquals(Long.valueOf(5000001L), info.cntecUserId);
        assertEquals(2, info.roleTargetDTOList.size());
        assertEquals("mmcGroupLeader", info.roleTargetDTOList.get(0).getRole());
        assertEquals("330106001001", info.roleTargetDTOList.get(0).getMmcGroupLeaderInfo().getAddressCode());
        // The manager also keeps the queried profile, and getLeaderUser returns an equal object.
        assertEquals(info, CNGLLoginManager.getInstance().getLeaderUser());
        // Not bound to Taobao: the rebuild switch is on, so the ".cn" name goes to the "milavan" instance.
        assertEquals("mtop.milavan.cntec.shopkeeper.queryLoginGroupLeaderInfo.cn", lastApi());
        assertEquals("milavan", BackendStandIn.calls().get(0).header("x-instance"));
    }

    @Test
    public void switchOffForBoundAccountKeepsTheOriginalNameOnTheTaobaoInstance() {
        BackendStandIn.signIn("13800000001");
        CNGLLoginManager.getInstance().setBindTaobao(true);
        MilavanAccountSupport.getInstance().setsAccountRebuildSwitchToNew(false);
        queryProfile();
        assertEquals("mtop.milavan.cntec.shopkeeper.queryLoginGroupLeaderInfo", lastApi());
        assertEquals("MTOP_ID_TAOBAO", BackendStandIn.calls().get(0).header("x-instance"));
        assertEquals("success", result[0]);
    }

    @Test
    public void notALeaderIsSuccessWithoutLeaderRole() {
        BackendStandIn.signIn("13800000002");
        queryProfile();
        assertEquals("success", result[0]);
        assertEquals(false, result[1]);
        // A signed-in user without the leader role still counts as success, with no user info.
        assertNull(result[2]);
    }

    @Test
    public void specialUserGetsTheServerMessage() {
        BackendStandIn.signIn("13800000003");
        queryProfile();
        assertEquals("error", result[0]);
        // The server's message is passed to onError unchanged.
        assertEquals("账号已冻结，请联系客服", result[1]);
    }

    @Test
    public void noBackendEndsInTheNetworkError() {
        BackendStandIn.signIn("13800000001");
        BackendStandIn.stop();
        queryProfile();
        assertEquals("error", result[0]);
        assertNull(result[1]);
    }

    @Test
    public void bindingCheckReadsTheAccountAndTreatsErrorsAsBound() {
        BackendStandIn.signIn("13800000002");
        final Boolean[] bound = new Boolean[1];
        CNGLLoginManager.getInstance().queryBindTaobao(isBind -> bound[0] = isBind);
        GatewayTestSupport.await(() -> bound[0] != null);
        assertTrue(bound[0]);
        assertEquals("mtop.milavan.cntec.sk.user.ext.account.isbind.cn", lastApi());

        BackendStandIn.signIn("13800000001");
        // Reset so that the await waits for this query's answer rather than the previous one.
        bound[0] = null;
        CNGLLoginManager.getInstance().queryBindTaobao(isBind -> bound[0] = isBind);
        GatewayTestSupport.await(() -> bound[0] != null);
        assertFalse(bound[0]);
        // A false answer is stored as well, so getBindTaobao reads false afterwards.
        assertFalse(CNGLLoginManager.getInstance().getBindTaobao());

        BackendStandIn.stop();
        bound[0] = null;
        CNGLLoginManager.getInstance().queryBindTaobao(isBind -> bound[0] = isBind);
        GatewayTestSupport.await(() -> bound[0] != null);
        // With no backend, the check fails and the failure is reported as bound.
        assertTrue(bound[0]);
    }
}
