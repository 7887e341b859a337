/*
 * Checks that a request sent through MtopUtils with FORCE_TB goes to the "MTOP_ID_TAOBAO" instance
 * under its own name and depends on that instance's session. Before each test, setUp builds the
 * instances with MtopInitJob.initMtop and signs in on BackendStandIn. forceTb sends a splash
 * advert request and returns the answer's return code.
 */
package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;

import com.milavan.cntec.leader.application.init.MtopInitJob;
import com.milavan.cntec.leader.module.splash.mtop.MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest;
import com.milavan.cntec.leader.utils.mtop.MtopRequestTypeEnum;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/** Forced routing on MtopInitJob's instances. */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestSetupTest {

    private final String[] result = new String[1];

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.reset();
        new MtopInitJob().initMtop();
        BackendStandIn.signIn("13800000001");
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    private String forceTb() {
        // Cleared first so that a second call waits for its own answer instead of returning the
        // previous code.
        result[0] = null;
        MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest request = new MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest();
        request.setBizType("mmc_community_group");
        // All three callbacks store the return code, so a success, a system error and a business
        // error all end the await.
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse response, Object o) {
                result[0] = response.getRetCode();
            }

            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo outDo, Object o) {
                result[0] = response.getRetCode();
            }

            @Override
            public void onError(int i, MtopResponse response, Object o) {
                result[0] = response.getRetCode();
            }
        }, false, MtopRequestTypeEnum.FORCE_TB);
        GatewayTestSupport.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void forceTbKeepsTheNameOnTheTaobaoInstanceAndNeedsItsSession() {
        assertEquals("SUCCESS", forceTb());
        BackendStandIn.Call call = BackendStandIn.calls().get(0);
        assertEquals("mtop.milavan.cntec.shopkeeper.rank.splash.querySplashAdvert", call.api);
        assertEquals("MTOP_ID_TAOBAO", call.header("x-instance"));
        // Besides going to the Taobao instance, the request carries the "taobao" account site
        // header.
        assertEquals("taobao", call.header("x-account-site"));

        // Logging out only the Taobao instance makes the forced request fail with an expired
        // session, so the request depends on that instance's session.
        Mtop.instance("MTOP_ID_TAOBAO", null).logout();
        assertEquals("FAIL_SYS_SESSION_EXPIRED", forceTb());
    }
}
