/*
 * Checks IMEItemManager's keyboard item-card queries against BackendStandIn when the "milavan"
 * Mtop instance has no session. Both tests answer through the shared cardListener, which stores
 * either the list and page flag or the marker "error" in result, and they wait until result[0] is
 * set. For each failing request, the test blanks the session and removes the instance's login
 * hook, then restores the hook in finally so that later tests still have it.
 */
package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;

import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.ItemShareListDetail;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import mtopsdk.mtop.intf.Mtop;

/** The keyboard's item cards without a session (the keyboard tests take the other paths through the app). */
@RunWith(RobolectricTestRunner.class)
public class GatewayKeyboardApisTest {

    /**
     * Slot 0 holds the card list or "error"; slot 1 holds hasNextPage and is written only on
     * success.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        BackendStandIn.signIn("13800000001");
    }

    @After
    public void tearDown() {
        for (String id : new String[]{"milavan", "INNER", "MTOP_ID_TAOBAO"}) {
            // Empty session values on all three instances keep one test's session from leaking
            // into the next.
            Mtop.instance(id, null).registerSessionInfo("", "");
        }
        BackendStandIn.stop();
    }

    private final IMEItemManager.ItemCardListener cardListener = new IMEItemManager.ItemCardListener() {
        @Override
        public void onSuccess(List<ItemShareListDetail> list, boolean hasNextPage) {
            result[0] = list;
            result[1] = hasNextPage;
        }

        @Override
        public void onError(String errorMsg) {
            result[0] = "error";
        }
    };

    @Test
    public void cardsWithoutSessionFail() {
        Mtop.instance("milavan", null).registerSessionInfo("", "");
        // No login hook: the session error itself reaches the code (with one, the login screen would open).
        IRemoteLogin login = RemoteLogin.getLogin(Mtop.instance("milavan", null));
        RemoteLogin.setLoginImpl(Mtop.instance("milavan", null), null);
        try {
            new IMEItemManager().queryFirstPageDataByTabCodeAndSiteId("cnSelected", 3100001L, cardListener);
            GatewayTestSupport.await(() -> result[0] != null);
        } finally {
            RemoteLogin.setLoginImpl(Mtop.instance("milavan", null), login);
        }
        assertEquals("error", result[0]);
    }

    @Test
    public void loadMoreAfterAFailedLoadMoreAsksForTheSamePageAgain() {
        IMEItemManager manager = new IMEItemManager();
        manager.queryFirstPageDataByTabCodeAndSiteId("cnSelected", 3100001L, cardListener);
        GatewayTestSupport.await(() -> result[0] != null);
        // Cleared so that the next await waits for the load-more answer and not the first page's.
        result[0] = null;
        Mtop.instance("milavan", null).registerSessionInfo("", "");
        IRemoteLogin login = RemoteLogin.getLogin(Mtop.instance("milavan", null));
        RemoteLogin.setLoginImpl(Mtop.instance("milavan", null), null);
        try {
            manager.queryModeDataByTabCodeAndSiteId("cnSelected", 3100001L, cardListener);
            GatewayTestSupport.await(() -> result[0] != null);
        } finally {
            RemoteLogin.setLoginImpl(Mtop.instance("milavan", null), login);
        }
        assertEquals("error", result[0]);
        result[0] = null;
        // Signs in again, as setUp does, so that the retried load-more has a session.
        BackendStandIn.signIn("13800000001");
        manager.queryModeDataByTabCodeAndSiteId("cnSelected", 3100001L, cardListener);
        GatewayTestSupport.await(() -> result[0] != null);
        List<BackendStandIn.Call> calls = BackendStandIn.calls();
        // After one successful first page and one failed load-more, the next load-more still sends
        // pageIndex 2, so the failure left the page index where it was.
        assertEquals("2", calls.get(calls.size() - 1).param("pageIndex"));
    }
}
