/*
 * Asks the server whether the logged-in user is a group leader and reports the answer through
 * LeaderUserListener. queryUser sends the newer request, which covers two business types. It falls
 * back to oldQueryUser when an OrangeConfig switch is set or the server reports the API as not
 * found. Both paths keep the in-flight request in one shared field, so cancel stops only the
 * latest one. The known "no such user" and "not a leader" error codes are reported as a success
 * with false and a null user, not as an error.
 */
package com.milavan.cntec.leader;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.mtop.queryleaderuser.MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteRequest;
import com.milavan.cntec.leader.mtop.queryleaderuser.MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse;
import com.milavan.cntec.leader.mtop.queryleaderuser.MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest;
import com.milavan.cntec.leader.utils.MtopUtils;
import com.milavan.cntec.leader.utils.StringUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LeaderUserManager {

    /**
     * Overwritten by every query, including a fallback started inside a callback. Once a later
     * request starts, an earlier one can no longer be cancelled.
     */
    private MtopBusiness business;

    public interface LeaderUserListener {

        /**
         * 用户验证成功，拿到用户相关数据
         *
         * @param isLeaderRole 是否是组长角色
         * @param leaderUser   用户信息
         */
        void onSuccess(boolean isLeaderRole, LeaderUser leaderUser);

        void onError(String errorMsg);
    }

    /**
     * showLogin is passed to the request helper and kept in case a fallback call is needed.
     */
    public void queryUser(final boolean showLogin, final LeaderUserListener listener) {
        String downGrade = OrangeConfig.getInstance()
            .getConfig("basic_config", "downgrade_gl_check", "0");
        // Any value other than the default "0" routes straight to the older single-type query.
        if (!"0".equals(downGrade)) {
            oldQueryUser(showLogin, listener);
            return;
        }
        MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest request = new MtopMilavanCntecShopkeeperGroupleaderQueryLoginGroupLeaderInfoRequest();

        List<String> bizTypes = new ArrayList<>();
        bizTypes.add("community_group");
        bizTypes.add("mmc_community_group");
        // The business types are sent as one JSON array string, here
        // ["community_group","mmc_community_group"].
        request.setBizTypes(JSON.toJSONString(bizTypes));
        request.setNEED_SESSION(true);
        business = MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

                // Codes are checked in this order. The two "no such user" and "not a leader" codes
                // mean a valid "not a leader" answer. The blocked-login code passes the server's
                // message on. API-not-found retries with the older request. Anything else is an
                // error with a null message.
                if (listener != null) {
                    if ("CNTEC_USER_NOT_EXITS".equals(mtopResponse.getRetCode())
                        || "CNTEC_USER_NOT_GROUP_LEADER".equals(mtopResponse.getRetCode())) {
                        listener.onSuccess(false, null);
                    } else if ("SPECIAL_CAN_NOT_LOGIN".equals(mtopResponse.getRetCode())) {
                        listener.onError(mtopResponse.getRetMsg());
                    } else if ("FAIL_SYS_API_NOT_FOUNDED".equals(mtopResponse.getRetCode())) {
                        oldQueryUser(showLogin, listener);
                    } else {
                        listener.onError(null);
                    }
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                // The API-not-found fallback runs even when the listener is null, because
                // oldQueryUser checks the listener itself.
                if ("FAIL_SYS_API_NOT_FOUNDED".equals(mtopResponse.getRetCode())) {
                    oldQueryUser(showLogin, listener);
                } else if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                  Object o) {
                // The raw response bytes are decoded with the platform default charset and parsed
                // into the site response type, the same type the older request uses.
                MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse response = JSON
                    .parseObject(new String(mtopResponse.getBytedata()),
                        MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse.class);
                if (listener != null) {

                    // The leader flag comes from the role list. The user model is still passed
                    // when no leader role matched. Missing data or a missing model gives null.
                    listener.onSuccess(checkGroupLeaderRole(response),
                        response == null || response.getData() == null ? null : response.getData().getModel());
                }
            }
        }, showLogin);
    }

    /**
     * Unlike queryUser, this path has no fallback and sends only the community_group type. It
     * treats any successful response as coming from a leader.
     */
    public void oldQueryUser(final boolean showLogin, final LeaderUserListener listener) {
        MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteRequest request = new MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteRequest();

        request.setBizType("community_group");
        request.setNEED_SESSION(true);
        business = MtopUtils.request(request, new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    if ("CNTEC_USER_NOT_EXITS".equals(mtopResponse.getRetCode())
                        || "CNTEC_USER_NOT_GROUP_LEADER".equals(mtopResponse.getRetCode())) {
                        listener.onSuccess(false, null);
                    } else if ("SPECIAL_CAN_NOT_LOGIN".equals(mtopResponse.getRetCode())) {
                        listener.onError(mtopResponse.getRetMsg());
                    } else {
                        listener.onError(null);
                    }
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                if (listener != null) {
                    listener.onError(null);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo,
                                  Object o) {
                MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse response = JSON
                    .parseObject(new String(mtopResponse.getBytedata()),
                        MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse.class);
                if (listener != null) {
                    // Success here always reports a leader, without checking roles.
                    listener.onSuccess(true, response == null || response.getData() == null ? null : response.getData().getModel());
                }
            }
        }, showLogin);
    }

    /**
     * Does nothing when no query has been made yet.
     */
    public void cancel() {
        if (business != null) {
            business.cancelRequest();
        }
    }

    /**
     * 查看用户是否已绑定微信
     */
    public static boolean hasBindWeiXin(LeaderUser leaderUser) {

        // A null user or a blank wechatOpenId both mean not bound; no other field is checked.
        return leaderUser == null ? false : StringUtils.isNotBlank(leaderUser.wechatOpenId);
    }

    private boolean checkGroupLeaderRole(
        MtopMilavanCntecShopkeeperGroupleaderQueryGroupLeaderSiteResponse response) {
        // A missing level anywhere in the response chain counts as not a leader instead of
        // throwing.
        if (response == null || response.getData() == null
            || response.getData().getModel() == null
            || response.getData().getModel().roleTargetDTOList == null) {
            return false;
        }
        // Returns true at the first of the three accepted roles. A list holding only
        // "mmcGroupLeader" returns true, and an empty list falls through to false.
        for (LeaderRole role : response.getData().getModel().roleTargetDTOList) {
            if ("groupLeader".equals(role.getRole()) || "mmcShopkeeper".equals(role.getRole())
                || "mmcGroupLeader".equals(role.getRole())) {
                return true;
            }
        }
        return false;
    }
}
