package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.milavan.cntec.leader.module.cnlogin.CNGLMtopCustomAccountSite;
import com.milavan.stub.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/** M3: the app's custom account site names the site of requests sent with a session. */
@RunWith(RobolectricTestRunner.class)
public class GatewayAccountSiteTest {

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        MtopSetting.sMtopCustomAccountSite = new CNGLMtopCustomAccountSite();
    }

    @After
    public void tearDown() {
        MtopSetting.sMtopCustomAccountSite = null;
        Mtop.instance("GatewayUnbound", null).registerSessionInfo("", "");
        BackendStandIn.stop();
    }

    private MtopResponse send() {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.milavan.cntec.shopkeeper.mmc.keyboard.queryMmcTabList.cn");
        request.setVersion("1.0");
        return Mtop.instance("GatewayUnbound", null).build(request, null).syncRequest();
    }

    @Test
    public void sessionRequestsAreTaobaoSiteAndAnonymousOnesHaveNone() {
        BackendStandIn.Session session = BackendStandIn.signIn("13800000001");
        Mtop.instance("GatewayUnbound", null).registerSessionInfo(session.sid, String.valueOf(session.cnAccountId));
        assertEquals("SUCCESS", send().getRetCode());
        assertEquals("taobao", BackendStandIn.calls().get(0).header("x-account-site"));

        Mtop.instance("GatewayUnbound", null).registerSessionInfo("", "");
        assertEquals("FAIL_SYS_SESSION_EXPIRED", send().getRetCode());
        assertNull(BackendStandIn.calls().get(1).header("x-account-site"));
    }
}
