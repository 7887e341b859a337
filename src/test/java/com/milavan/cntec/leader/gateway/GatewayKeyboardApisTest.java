package com.milavan.cntec.leader.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milavan.cntec.leader.module.item.KeyboardTabItem;
import com.milavan.cntec.leader.module.keyboard.IMEItemManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareManager;
import com.milavan.cntec.leader.module.keyboard.IMEShareSpmHelper;
import com.milavan.cntec.leader.module.keyboard.ItemShareListDetail;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.module.oss.OSSConfig;
import com.milavan.cntec.leader.module.oss.UploadManager;
import com.milavan.stub.backend.BackendStandIn;
import com.milavan.stub.backend.GatewayTestSupport;
import com.taobao.tao.remotebusiness.login.IRemoteLogin;
import com.taobao.tao.remotebusiness.login.RemoteLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mtopsdk.mtop.intf.Mtop;

/** M6–M10: keyboard tabs and cards, group period, share id and schema, share report, upload config. */
@RunWith(RobolectricTestRunner.class)
public class GatewayKeyboardApisTest {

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

    @SuppressWarnings("unchecked")
    private List<ItemShareListDetail> cards() {
        GatewayTestSupport.await(() -> result[0] != null);
        Object cards = result[0];
        result[0] = null;
        return (List<ItemShareListDetail>) cards;
    }

    @Test
    public void tabsComeFromTheData() {
        new IMEItemManager().queryTabList(new IMEItemManager.TabListListener() {
            @Override
            public void onSuccess(List<KeyboardTabItem> list) {
                result[0] = list;
            }

            @Override
            public void onError(String errorMsg) {
                result[0] = "error";
            }
        });
        GatewayTestSupport.await(() -> result[0] != null);
        @SuppressWarnings("unchecked")
        List<KeyboardTabItem> tabs = (List<KeyboardTabItem>) result[0];
        assertEquals(4, tabs.size());
        assertEquals("tabHMNew", tabs.get(2).getCode());
        assertEquals("上新", tabs.get(2).getName());
    }

    @Test
    public void cardsArePagedByIndexAndByFeedCursor() {
        IMEItemManager manager = new IMEItemManager();
        manager.queryFirstPageDataByTabCodeAndSiteId("cnSelected", 3100001L, cardListener);
        List<ItemShareListDetail> page = cards();
        assertEquals(3, page.size());
        assertEquals("高山有机小番茄 500g", page.get(0).getTitle());
        assertEquals(false, result[1]);

        manager.queryItemCardListByTabCodeAndSiteId(cardListener, 1, 1, "tabHMNew", 3100001L, null);
        assertEquals("现烤全麦吐司 400g", cards().get(0).getTitle());
        assertEquals(true, result[1]);
        manager.queryItemCardListByTabCodeAndSiteId(cardListener, 2, 1, "tabHMNew", 3100001L, "rn-1");
        assertEquals("冷鲜三黄鸡 1只", cards().get(0).getTitle());
        assertEquals(false, result[1]);
    }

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
    public void groupPeriodEndsAtTheCutOffHour() {
        new IMEItemManager().queryItemGroupPeriod(new IMEItemManager.ItemGroupPeriodListener() {
            @Override
            public void onSuccess(String groupPeriod) {
                result[0] = groupPeriod;
            }

            @Override
            public void onError(String errorMsg) {
                result[0] = "error";
            }
        });
        GatewayTestSupport.await(() -> result[0] != null);
        Calendar end = Calendar.getInstance();
        if (end.get(Calendar.HOUR_OF_DAY) >= 23) {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(end.getTime()), result[0]);
    }

    @Test
    public void shareIdAndSchemaAreCreatedForTheItem() {
        IMEShareManager.getInstance().createShareId(810001L, new IMEShareManager.CreateShareIdListener() {
            @Override
            public void onSuccess(String shareId) {
                result[0] = shareId;
            }

            @Override
            public void onError(String errorMsg) {
                result[0] = "error";
            }
        });
        GatewayTestSupport.await(() -> result[0] != null);
        assertEquals("SH100001", result[0]);
        assertTrue(BackendStandIn.state("shares").containsKey("SH100001"));

        result[0] = null;
        IMEShareManager.getInstance().getSchema("/pages/ItemDetail/index?scene=b=810001&h=SH100001", new IMEShareManager.GetSchemaListener() {
            @Override
            public void onSuccess(String schema) {
                result[0] = schema;
            }

            @Override
            public void onError(String errorMsg) {
                result[0] = "error";
            }
        });
        GatewayTestSupport.await(() -> result[0] != null);
        String schema = (String) result[0];
        assertTrue(schema, schema.startsWith("weixin://dl/business/?t=tk1&appid="));
        assertTrue(schema, schema.endsWith("path=%2Fpages%2FItemDetail%2Findex%3Fscene%3Db%3D810001%26h%3DSH100001"));
    }

    @Test
    public void shareReportCarriesTheLeaderSiteAndAction() {
        CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {
            @Override
            public void onSuccess(boolean isGroupLeader, LeaderUserInfo userInfo) {
                result[0] = userInfo;
            }

            @Override
            public void onError(String message) {
                result[0] = "error";
            }
        });
        GatewayTestSupport.await(() -> result[0] != null);
        IMEShareSpmHelper.shareSpmRequest("Page_ItemDetail", "810001", "SH100001", "/pages/ItemDetail/index");
        GatewayTestSupport.await(() -> !BackendStandIn.state("spm").isEmpty());
        BackendStandIn.Call call = BackendStandIn.calls().get(BackendStandIn.calls().size() - 1);
        assertEquals("mtop.com.milavan.cnmd.datacenter.spm.cn", call.api);
        assertEquals("2.0", call.version);
        assertEquals("shopkeeper", call.param("origin"));
        assertEquals("goodsItem#shareToEarn", call.param("action"));
        assertEquals("3100001", call.param("siteId"));
    }

    @Test
    public void uploadConfigPointsAtTheFileStore() {
        new UploadManager().queryOssConfig("WEI_XIN_HEADER", new UploadManager.StsListener() {
            @Override
            public void onSuccess(OSSConfig ossConfig) {
                result[0] = ossConfig;
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
        GatewayTestSupport.await(() -> result[0] != null);
        OSSConfig config = (OSSConfig) result[0];
        assertEquals(BackendStandIn.baseUrl(), config.endPoint);
        assertEquals("leader-upload", config.bucketName);
        assertEquals("wei_xin_header/100001/", config.path);
        assertFalse(config.securityToken.isEmpty());
    }
}
