/*
 * Singleton that checks and ends login sessions through the CnmcLogin SDK and caches the current
 * leader profile and an external-account bind flag. queryLeaderUserInfo fetches the profile
 * remotely, stores it through updateLeaderUserInfo, which posts a "leader_user_info_change"
 * EventBus event, and reports whether any role counts as a leader. logout clears both cached
 * values through the same path. Callers should expect getLeaderUserInfo to be null until a query
 * succeeds and again after logout.
 */
package com.milavan.cntec.leader.module.login;

import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.bussines.EntryActivity;
import com.milavan.cntec.leader.module.eventbus.LeaderEvent;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.mtop.queryleaderuser.MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse;
import com.milavan.cntec.leader.module.mtop.queryleaderuser.MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.mtop.MtopRequestTypeEnum;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.tao.remotebusiness.login.onLoginListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

public class CNGLLoginManager {

    private static final String TAG = "LoginManager";
    private static final CNGLLoginManager INSTANCE = new CNGLLoginManager();

    /**
     * Boxed flag starting false; only a successful bind query sets it, and logout resets it to
     * false.
     */
    private Boolean isBindTaobao = false;

    public static interface LeaderUserListener {
        void onSuccess(boolean isGroupLeader, LeaderUserInfo userInfo);

        void onError(String message);
    }

    public static interface BindTaobaoListener {
        void onResult(boolean isBind);
    }

    private LeaderUserInfo leaderUserInfo;

    /**
     * Kept so cancelLeaderUserInfoRequest can cancel a profile query; each new query overwrites
     * it.
     */
    private MtopBusiness userInfoRequsetMtopBusiness;

    private CNGLLoginManager() {
    }

    public static CNGLLoginManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }


    public void login() {
        CnmcLogin.login();
    }

    /**
     * Does exactly what logout does: ends the SDK session and clears cached user state.
     */
    public void refreshCookiesForce(){
        logout();
    }


    /**
     * Three outcomes: a valid session reports success at once; without a session id it reports
     * failure and starts no login; otherwise it starts an SDK login and maps success to
     * onLoginSuccess, and both failure and cancel to onLoginFailed. Elapsed milliseconds since
     * startTime are logged along the way in debug builds.
     */
    public void isValidLogin(final CNGLonLoginListener listener) {

        final long startTime = System.currentTimeMillis();

        Boolean isSuccss = CnmcLogin.checkSessionValid();

        if (isSuccss == true) {
            LeaderLog.i("CNGLLoginManager_isValidLoginonLoginSuccess：",String.valueOf(System.currentTimeMillis() - startTime));

            listener.onLoginSuccess();
        } else {


            if (CnmSessionInfo.getSessionId() == null) {
                LeaderLog.i("CNGLLoginManager_isValidLogingetSessionId_is_null：",String.valueOf(System.currentTimeMillis() - startTime));

                listener.onLoginFailed();
                return;
            }

            LoginManager.getInstance().login(new onLoginListener() {
                @Override
                public void onLoginSuccess() {
                    listener.onLoginSuccess();
                    LeaderLog.i("TimeTest__CNGLLoginManagerlogin_success：",String.valueOf(System.currentTimeMillis() - startTime));
                }

                @Override
                public void onLoginFail() {
                    listener.onLoginFailed();
                    LeaderLog.i("TimeTest__CNGLLoginManagerlogin_failed：",String.valueOf(System.currentTimeMillis() - startTime));
                }

                @Override
                public void onLoginCancel() {
                    listener.onLoginFailed();
                }
            }, true);

        }
    }

    /**
     * Synchronous variant that only measures and logs how long checkSessionValid took; it never
     * starts a login.
     */
    public Boolean isValidLogin() {
        long timeStamp = System.currentTimeMillis();
        Boolean isSuccss = CnmcLogin.checkSessionValid();

        LeaderLog.i("TimeTest__CNGLLoginManager_isValidLogin：",String.valueOf(System.currentTimeMillis() - timeStamp));

        return isSuccss;
    }

    public void logout() {
        CnmcLogin.logout();
        resetInfo();
    }

    /**
     * Order matters: the session and cache are cleared first, then activities tracked by
     * ActivityInfoProvider are popped, and last the entry screen is started with the application
     * instance as context.
     */
    public void logoutAndReset(){
        logout();
        ActivityInfoProvider.getInstance().popAll();
        EntryActivity.startEntry(MainApplication.getInstance());
    }

    /**
     * getLeaderUser below returns the same field.
     */
    public LeaderUserInfo getLeaderUserInfo(){
        return leaderUserInfo;
    }

    private void resetInfo() {
        updateLeaderUserInfo(null);
        isBindTaobao = false;
    }

    /**
     * Every update, including the null written on logout, posts a fresh LeaderEvent so subscribers
     * can re-read getLeaderUserInfo.
     */
    private void updateLeaderUserInfo(LeaderUserInfo leaderUserInfo) {
        this.leaderUserInfo = leaderUserInfo;
        EventBus.getDefault().post(new LeaderEvent("leader_user_info_change"));
    }

    public LeaderUserInfo getLeaderUser(){
        return leaderUserInfo;
    }

    // 获取登陆用户信息
    public void queryLeaderUserInfo(final boolean queryMmcGroupLeader,boolean needLogin,
                                    final LeaderUserListener listener) {
        // Asks the backend for the logged-in leader across three business types, sent as a
        // fastjson array string: ["community_group","mmc_community_group","laundry"]. The request
        // always needs a session, and needLogin is passed on to MtopUtils.request.
        MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest request = new MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest();

        List<String> temps = new ArrayList<String>();
        temps.add("community_group");
        temps.add("mmc_community_group");
        temps.add("laundry");
        request.setBizTypes(JSON.toJSONString(temps));
        request.setQueryMmcGroupLeader(queryMmcGroupLeader);

        request.setNEED_SESSION(true);

        userInfoRequsetMtopBusiness = MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (null != listener) {
                    listener.onError(null);
                }
            }

            @Override
            public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object o) {
                // The raw body bytes are decoded with the platform default charset and parsed
                // again with fastjson into the typed response, rather than using baseOutDo.
                String jsonString = new String(response.getBytedata());
                MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse obj = JSON.parseObject(jsonString, MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse.class);
                // With a null listener the parsed profile is discarded and the cache is not
                // updated.
                if (null != listener) {
                    // A missing response object or data yields a null profile, which is still
                    // cached and reported with isGroupLeader false.
                    LeaderUserInfo leaderUserInfo = obj == null || obj.getData() == null ? null : obj.getData().getModel();

                    CNGLLoginManager.this.updateLeaderUserInfo(leaderUserInfo);

                    listener.onSuccess(checkGroupLeaderRole(leaderUserInfo), leaderUserInfo);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (null != listener) {
                    // User-not-found and not-a-leader codes become a successful answer of false
                    // with no profile, so callers treat them as non-leaders. SPECIAL_CAN_NOT_LOGIN
                    // forwards the server's message, and every other code reports onError(null).
                    // The cached profile is left unchanged on all error paths.
                    if ("CNTEC_USER_NOT_EXITS".equals(mtopResponse.getRetCode()) || "CNTEC_USER_NOT_GROUP_LEADER".equals(mtopResponse.getRetCode())) {
                        listener.onSuccess(false, null);
                    } else if ("SPECIAL_CAN_NOT_LOGIN".equals(mtopResponse.getRetCode())) {
                        listener.onError(mtopResponse.getRetMsg());
                    } else if ("B_00106_00_99_820".equals(mtopResponse.getRetCode())) {
                        listener.onError(null);
                    } else {
                        listener.onError(null);
                    }
                }
            }
        }, needLogin);
    }

    /**
     * Asks whether the account has an external binding of the type set below, forcing the FORCE_CN
     * request type and passing false as the login flag. Both error callbacks report true to the
     * listener, and only onSuccess changes the stored flag.
     */
    public void queryBindTaobao(final BindTaobaoListener bindTaobaoListener) {
        MtopMilavanCntecSkUserExtAccountIsbindCnRequest request = new MtopMilavanCntecSkUserExtAccountIsbindCnRequest();
        request.setExternalUserType("taobao");

        MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (null != bindTaobaoListener) {
                    bindTaobaoListener.onResult(true);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                String jsonString = new String(mtopResponse.getBytedata());
                MtopMilavanCntecSkUserExtAccountIsbindCnResponse obj = JSON.parseObject(jsonString, MtopMilavanCntecSkUserExtAccountIsbindCnResponse.class);

                // The stored flag is written even when the listener is null, unlike the profile
                // query.
                CNGLLoginManager.this.setBindTaobao(obj.getData().isModel());

                if (null != bindTaobaoListener) {
                    bindTaobaoListener.onResult(obj.getData().isModel());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (null != bindTaobaoListener) {
                    bindTaobaoListener.onResult(true);
                }
            }
        }, false, MtopRequestTypeEnum.FORCE_CN);
    }

    /**
     * Does nothing if no profile query has been started; otherwise cancels the most recent one.
     */
    public void cancelLeaderUserInfoRequest() {
        if (null != userInfoRequsetMtopBusiness) {
            userInfoRequsetMtopBusiness.cancelRequest();
        }
    }

    /**
     * Returns false for a null profile, otherwise whatever StringUtils.isNotBlank says of
     * wechatOpenId.
     */
    public static boolean hasBindWeiXin(LeaderUserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        return StringUtils.isNotBlank(userInfo.wechatOpenId);
    }

    /**
     * Same role rule as LeaderUserInfo.checkGroupLeaderRole, but it also accepts a null profile:
     * true at the first role matching one of four role strings, false for a null profile, a null
     * list or an empty list.
     */
    private boolean checkGroupLeaderRole(LeaderUserInfo loginUserInfo) {
        if (null == loginUserInfo || loginUserInfo.roleTargetDTOList == null) {
            return false;
        }
        for (LeaderRole role : loginUserInfo.roleTargetDTOList) {
            if ("groupLeader".equals(role.getRole()) || "mmcShopkeeper".equals(role.getRole()) || "laundryLeader".equals(role.getRole()) || "mmcGroupLeader".equals(role.getRole())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false until a bind query succeeds, and false again after logout.
     */
    public Boolean getBindTaobao() {
        return isBindTaobao;
    }

    public void setBindTaobao(Boolean bindTaobao) {
        isBindTaobao = bindTaobao;
    }
}
