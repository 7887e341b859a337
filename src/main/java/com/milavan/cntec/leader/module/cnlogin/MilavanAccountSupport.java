/*
 * Holds process-wide switches that decide whether account features use the new mode, plus tables
 * that rename MTOP API names to their ".cn" forms. The single instance loads both switches from
 * shared preferences, with true as the default, and then registers on the default EventBus. On
 * login success or user info change with a valid login, it asks the server for both gray switches,
 * and each successful reply overwrites the in-memory value and the stored one. On logout it clears
 * the cached role list and bind flag. refactorApiName rewrites names through mtopMap, while the
 * entrance map is only handed out by its getter.
 */
package com.milavan.cntec.leader.module.cnlogin;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cntec.leader.module.cache.IUserRolePreferences;
import com.milavan.cntec.leader.module.cache.PreferenceManager;
import com.milavan.cntec.leader.module.cache.account.IAccountBindTbPreferences;
import com.milavan.cntec.leader.module.cnlogin.request.MtopMilavanCntecCompassNetworkBdGrayJudgeRequest;
import com.milavan.cntec.leader.module.cnlogin.request.MtopMilavanCntecCompassNetworkBdGrayJudgeResponse;
import com.milavan.cntec.leader.module.cnlogin.request.MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnRequest;
import com.milavan.cntec.leader.module.cnlogin.request.MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponse;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.mtop.MtopRequestTypeEnum;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("serial")
public class MilavanAccountSupport {

    private static final String TAG = "MilavanAccountSupport";
    /**
     * volatile so that a thread that reads a non-null instance in getInstance's unlocked first
     * check sees a fully built object.
     */
    private volatile static MilavanAccountSupport instance = null;
    /**
     * These are static and reassigned by the constructor from preferences, so the true here holds
     * only until getInstance first runs; both switches are shared by all callers.
     */
    private static boolean sAccountRebuildSwitchToNew = true;
    private static boolean sAccountEntranceSwitchToNew = true;

    public static MilavanAccountSupport getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from building two instances and registering
        // twice on EventBus.
        if (instance == null) {
            synchronized (MilavanAccountSupport.class) {
                if (instance == null) {
                    instance = new MilavanAccountSupport();
                }
            }
        }
        return instance;
    }

    /**
     * Preference keys under which the two switches are saved and then read back on the next start.
     */
    public static final String sAccountRebuildSwitchToNewKey = "sAccountRebuildSwitchToNewKey";
    public static final String sAccountEntranceSwitchToNewKey = "sAccountEntranceSwitchToNewKey";
    public static final String SUFFIX = ".cn";
    /**
     * Maps old API names to the replacement names used by refactorApiName; a name not in it just
     * gets the suffix appended.
     */
    private HashMap<String, String> mtopMap;
    /**
     * Read only by callers of getEntranceMtopMap; nothing in this class looks names up in it.
     */
    private HashMap<String, String> entranceMtopMap;

    private MilavanAccountSupport() {
        // Saved values replace the static defaults; when nothing has been saved yet, the default
        // true is used.
        sAccountRebuildSwitchToNew = SharePreferenceUtil.getBool(sAccountRebuildSwitchToNewKey, true);
        sAccountEntranceSwitchToNew = SharePreferenceUtil.getBool(sAccountEntranceSwitchToNewKey, true);
        mtopMap = new HashMap<String, String>() {
            {
                put("mtop.milavan.cntec.shopkeeper.mmc.receiving.waitwarehousingorder", "mtop.milavan.cntec.sk.mmc.receiving.waitwarehousingorder.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.receiving.order.querylist", "mtop.milavan.cntec.sk.mmc.receiving.order.querylist.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.receiving.item.querybybarcode", "mtop.milavan.cntec.sk.mmc.receiving.item.querybybarcode.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.pkg.packorder.user.count", "mtop.milavan.cntec.sk.mmc.pkg.packorder.user.count.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.pkg.packorder.pagequery", "mtop.milavan.cntec.sk.mmc.pkg.packorder.pagequery.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.pkg.label.info.query", "mtop.milavan.cntec.sk.mmc.pkg.label.info.query.cn");
                put("mtop.milavan.cntec.sk.mmc.pkg.item.detail.query", "mtop.milavan.cntec.sk.mmc.pkg.item.detail.query.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.pkg.pack", "mtop.milavan.cntec.sk.mmc.pkg.pack.cn");
                put("mtop.milavan.cntec.sk.mmc.pkg.packandcheckin", "mtop.milavan.cntec.sk.mmc.pkg.packandcheckin.cn");
                put("mtop.milavan.cntec.sk.mmc.pkg.checkin", "mtop.milavan.cntec.sk.mmc.pkg.checkin.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.warehousing.quantity.query", "mtop.milavan.cntec.sk.mmc.warehousing.quantity.query.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.warehousing.shelfinfo.query", "mtop.milavan.cntec.sk.mmc.warehousing.shelfinfo.query.cn");
                put("mtop.milavan.cntec.shopkeeper.mmc.item.warehousing.execute", "mtop.milavan.cntec.sk.mmc.item.warehousing.execute.cn");
            }
        };
        entranceMtopMap = new HashMap<String, String>() {
            {
                put("mtop.milavan.cntec.compass.network.bd.getAllServe", "mtop.milavan.cntec.compass.network.bd.getAllServe.cn");
                put("mtop.milavan.cntec.compass.bdmmc.apply.queryLocalGroupLeaderInfo", "mtop.milavan.cntec.compass.bdmmc.queryLocalGroupLeaderInfo.cn");
                put("mtop.milavan.cntec.compass.bdmmc.apply.queryDesensiGLeaderInfo", "mtop.milavan.cntec.compass.bdmmc.apply.queryDesensiGLeader.cn");
                put("mtop.milavan.cntec.compass.bdmmc.openpre.judge", "mtop.milavan.cntec.compass.bdmmc.openpre.judge.cn");
                put("mtop.milavan.cntec.compass.network.bd.mmcLoginUserOpenRouting", "mtop.milavan.cntec.compass.network.bd.mmcLoginUserOpenRouting.cn");
                put("mtop.milavan.cntec.compass.bdmmc.apply.sendVerification", "mtop.milavan.cntec.compass.bdmmc.apply.sendVerification.cn");
                put("mtop.milavan.cntec.compass.bdmmc.smsVerificationCode.send", "mtop.milavan.cntec.compass.bdmmc.smsVerificationCode.send.cn");
                put("mtop.milavan.cntec.compass.bdmmc.smsVerificationCode.verify", "mtop.milavan.cntec.compass.bdmmc.smsVerificationCode.verify.cn");
                put("mtop.milavan.cntec.compass.bdmmc.stations.select", "mtop.milavan.cntec.compass.bdmmc.stations.select.cn");
                put("mtop.milavan.cntec.compass.bdmmc.relatedstations.select", "mtop.milavan.cntec.compass.bdmmc.relatedstations.select.cn");
                put("mtop.milavan.cntec.compass.bdmmc.contactstation.get", "mtop.milavan.cntec.compass.bdmmc.contactstation.get.cn");
                put("mtop.milavan.cntec.compass.bdmmc.apply.submitServiceApply", "mtop.milavan.cntec.compass.bdmmc.apply.submitServiceApply.cn");
                put("mtop.milavan.cntec.compass.bdmmc.progress.get", "mtop.milavan.cntec.compass.bdmmc.progress.get.cn");
            }
        };
        // Registering here ties event delivery to the singleton's creation, so subEvent does not
        // see events posted before the first getInstance call.
        EventBus.getDefault().register(this);

    }

    /**
     * An account for which getBindTaobao returns false always gets true; only other accounts use
     * the server-driven switch.
     */
    public boolean issAccountRebuildSwitchToNew() {
        if (!CNGLLoginManager.getInstance().getBindTaobao()) {
            return true;
        }
        return sAccountRebuildSwitchToNew;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes affect every later caller.
     */
    public HashMap<String, String> getEntranceMtopMap() {
        return entranceMtopMap;
    }

    public boolean issAccountEntranceSwitchToNew() {
        if (!CNGLLoginManager.getInstance().getBindTaobao()) {
            return true;
        }
        return sAccountEntranceSwitchToNew;
    }

    /**
     * Updates memory first and then preferences, so the value takes effect now and also after a
     * restart; this is an instance method even though it writes a static field.
     */
    public void setsAccountRebuildSwitchToNew(boolean sAccountRebuildSwitchToNew) {
        MilavanAccountSupport.sAccountRebuildSwitchToNew = sAccountRebuildSwitchToNew;
        SharePreferenceUtil.saveBool(sAccountRebuildSwitchToNewKey, sAccountRebuildSwitchToNew);
    }

    /**
     * Static, so the entrance reply handler calls it through the class; it follows the same
     * write-then-save order.
     */
    public static void setsAccountEntranceSwitchToNew(boolean sAccountEntranceSwitchToNew) {
        MilavanAccountSupport.sAccountEntranceSwitchToNew = sAccountEntranceSwitchToNew;
        SharePreferenceUtil.saveBool(sAccountEntranceSwitchToNewKey, sAccountEntranceSwitchToNew);
    }

    /**
     * Empty input comes back unchanged. A name already ending in ".cn" is left alone, so the
     * suffix is never doubled. A mapped name is replaced, for example
     * "mtop.milavan.cntec.shopkeeper.mmc.pkg.pack" becomes
     * "mtop.milavan.cntec.sk.mmc.pkg.pack.cn". Any other name gets ".cn" appended, so "a.b"
     * becomes "a.b.cn".
     */
    public String refactorApiName(String api) {
        if (StringUtils.isEmpty(api)) {
            return api;
        }
        if (api.endsWith(SUFFIX)) {
            return api;
        }
        // Lookup is by exact name, so a name that differs in case or spacing falls through to
        // appending the suffix.
        String newApi = mtopMap.get(api);
        if (StringUtils.isEmpty(newApi)) {
            return appendCNForApi(api);
        }
        return newApi;
    }

    /**
     * Repeats the empty and suffix checks, so it gives the same result when called directly and
     * not only through refactorApiName.
     */
    private String appendCNForApi(String api) {
        if (StringUtils.isEmpty(api)) {
            return api;
        }
        if (api.endsWith(SUFFIX)) {
            return api;
        }
        return api + SUFFIX;
    }

    /**
     * Assigned only on logout, from PreferenceManager, and kept afterward; nothing else in this
     * class reads them.
     */
    private IUserRolePreferences userRolePreferences;
    private IAccountBindTbPreferences accountBindTbPreferences;

    @Subscribe
    public void subEvent(LeaderEvent event) {
        // Logout wipes the cached role list and the bind flag so neither carries over to a
        // following login.
        if ("leader_logout".equals(event.eventName)) {
            userRolePreferences = PreferenceManager.getInstance().getUserPreferences();
            userRolePreferences.removeUserRoleList();
            accountBindTbPreferences = PreferenceManager.getInstance().getAccountBindTbPreferences();
            accountBindTbPreferences.removeHasBindTb();
        }
        if ("leader_login_success".equals(event.eventName) ||
                "leader_user_info_change".equals(event.eventName)) {
            // Without a valid login no request is sent, and both switches keep their current
            // values.
            if (!CNGLLoginManager.getInstance().isValidLogin()) {
                return;
            }
            // The two requests are independent and asynchronous; their replies may arrive in
            // either order, and each reply updates only its own switch.
            refreshGrayJudgeSwitch();
            refreshEntranceGrayJudgeSwitch();
        }
    }

    /**
     * Asks the server whether this Milavan account is in the ACCOUNT_CHANGE_STAGE_TWO gray scene.
     * On a system error or an error, only a log line is written and the stored switch is left
     * unchanged.
     */
    private void refreshGrayJudgeSwitch() {
        MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnRequest request = new MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnRequest();
        // The session's account id is sent as text, typed MILAVAN_ID, as the object the gray
        // judgement is made for.
        request.setGrayObjectId(String.valueOf(CnmSessionInfo.getCnAccountId()));
        request.setGrayObjectType("MILAVAN_ID");
        request.setGrayRequestSource("FRONT");
        // Scene codes are sent as a JSON array string, and the reply map is keyed by the same
        // code.
        request.setGraySceneCodeList("[\"ACCOUNT_CHANGE_STAGE_TWO\"]");
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                LeaderLog.e(TAG, "onSystemError" + mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The raw reply body is parsed with fastjson instead of using baseOutDo.
                String result = new String(mtopResponse.getBytedata());
                MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponse response = JSON.parseObject(result, MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponse.class);
                HashMap<String, String> model = response.getData().getModel();
                if (model == null) {
                    // A reply without a model turns the switch off and saves that value.
                    MilavanAccountSupport.this.setsAccountRebuildSwitchToNew(false);
                } else {
                    String sAccountRebuildSwitchToNewKeyResp = model.get("ACCOUNT_CHANGE_STAGE_TWO");
                    // Boolean.parseBoolean gives true only for "true" in any case; a missing key
                    // yields null and so false, and {"ACCOUNT_CHANGE_STAGE_TWO":"yes"} also gives
                    // false.
                    MilavanAccountSupport.this.setsAccountRebuildSwitchToNew(Boolean.parseBoolean(sAccountRebuildSwitchToNewKeyResp));
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                LeaderLog.e(TAG, "onError" + mtopResponse.getRetMsg());
            }
        }, false, MtopRequestTypeEnum.FORCE_CN);
    }


    /**
     * Sends the entrance gray request with no parameters; its reply model is a single string
     * rather than a map, and the reply is handled the same way as in refreshGrayJudgeSwitch.
     */
    private void refreshEntranceGrayJudgeSwitch() {
        MtopMilavanCntecCompassNetworkBdGrayJudgeRequest request = new MtopMilavanCntecCompassNetworkBdGrayJudgeRequest();
        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                LeaderLog.e(TAG, "onSystemError" + mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                String result = new String(mtopResponse.getBytedata());
                MtopMilavanCntecCompassNetworkBdGrayJudgeResponse response = JSON.parseObject(result, MtopMilavanCntecCompassNetworkBdGrayJudgeResponse.class);
                String model = response.getData().getModel();
                if (model == null) {
                    // A null model turns the entrance switch off and saves that value.
                    MilavanAccountSupport.setsAccountEntranceSwitchToNew(false);
                } else {
                    String sAccountEntranceSwitchToNewKeyResp = model;
                    // Only "true", ignoring case, enables the switch; "false", "1" or any other
                    // text disables it.
                    MilavanAccountSupport.setsAccountEntranceSwitchToNew(Boolean.parseBoolean(sAccountEntranceSwitchToNewKeyResp));
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // Errors are only logged; the stored switch keeps its last value, which the
                // constructor reads again on the next start.
                LeaderLog.e(TAG, "onError" + mtopResponse.getRetMsg());
            }
        }, false, MtopRequestTypeEnum.FORCE_CN);
    }
}
