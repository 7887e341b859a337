package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.cntec.leader.application.init.MtopInitJob;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.splash.mtop.MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest;
import com.milavan.cntec.leader.module.windvane.jsbridge.CNGLMtopWVPlugin;
import com.milavan.cntec.leader.utils.mtop.MtopRequestTypeEnum;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopSetting;

/** M1 headers and forced routing, and the page's mtop call (W2) renamed by the account switch, on MtopInitJob's instances. */
@RunWith(RobolectricTestRunner.class)
public class GatewayRequestSetupTest {

    private final String[] result = new String[1];
    private final java.util.Map<String, IRemoteLogin> previousLogins = new java.util.HashMap<>();

    @Before
    public void setUp() {
        for (String id : new String[]{"milavan", "MTOP_ID_TAOBAO"}) {
            previousLogins.put(id, RemoteLogin.getLogin(Mtop.instance(id, null)));
        }
        BackendStandIn.start();
        BackendStandIn.reset();
        new MtopInitJob().initMtop();
        BackendStandIn.signIn("13800000001");
    }

    @After
    public void tearDown() {
        for (String id : new String[]{"milavan", "INNER", "MTOP_ID_TAOBAO"}) {
            Mtop.instance(id, null).registerSessionInfo("", "");
        }
        for (String id : previousLogins.keySet()) {
            RemoteLogin.setLoginImpl(Mtop.instance(id, null), previousLogins.get(id));
        }
        MtopSetting.sMtopCustomAccountSite = null;
        PreferenceManager.getInstance().getMtopHeaderPreferences().removeMtopHeader();
        BackendStandIn.stop();
    }

    @Test
    public void savedHeadersGoWithEveryRequestAndForceTbKeepsTheName() {
        PreferenceManager.getInstance().getMtopHeaderPreferences()
                .saveMtopHeader(Collections.singletonMap("x-mock-env", "project-42"));
        MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest request = new MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest();
        request.setBizType("mmc_community_group");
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
        assertEquals("SUCCESS", result[0]);
        BackendStandIn.Call call = BackendStandIn.calls().get(0);
        assertEquals("mtop.milavan.cntec.shopkeeper.rank.splash.querySplashAdvert", call.api);
        assertEquals("MTOP_ID_TAOBAO", call.header("x-instance"));
        assertEquals("project-42", call.header("x-mock-env"));
        assertEquals("taobao", call.header("x-account-site"));
    }

    @Test
    public void pageRequestIsRenamedAndSentOnTheMilavanSite() {
        BackendStandIn.register("mtop.milavan.cntec.compass.network.bd.getAllServe.cn",
                call -> BackendStandIn.model(call.user().getString("nickName")));
        CNGLMtopWVPlugin plugin = new CNGLMtopWVPlugin();
        plugin.execute("send", "{\"api\":\"mtop.milavan.cntec.compass.network.bd.getAllServe\",\"v\":\"1.0\","
                        + "\"data\":{},\"ecode\":\"1\",\"ext_headers\":\"{\\\"x-page\\\":\\\"serve\\\"}\"}",
                new WVCallBackContext(null, null, data -> result[0] = "ok " + data, data -> result[0] = "fail " + data));
        GatewayTestSupport.await(() -> result[0] != null);
        assertTrue(result[0], result[0].startsWith("ok ") && result[0].contains("王团长"));
        BackendStandIn.Call call = BackendStandIn.calls().get(0);
        assertEquals("mtop.milavan.cntec.compass.network.bd.getAllServe.cn", call.api);
        assertEquals("milavan", call.header("x-instance"));
        assertEquals("serve", call.header("x-page"));
    }
}
