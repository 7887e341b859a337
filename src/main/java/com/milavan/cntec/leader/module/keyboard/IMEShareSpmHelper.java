/*
 * Records keyboard share events for the group-leader role, either as local UT events through
 * UTHelper.commit (shareUTSpm) or as MTOP SPM requests (utSpm through utSpmRequest, and
 * shareSpmRequest). Each path first needs the leader's user info: it uses the copy cached in
 * CNGLLoginManager when there is one, otherwise it asks CNGLLoginManager to query it and finishes
 * inside the callback. From that info it takes the first role named mmcGroupLeader. It then sends
 * the leader id, the network user id, that role's roleTargetId as siteId and its targetId as
 * primaryKey, together with page, action and a feature payload. An event is dropped without any
 * notice when a checked argument is empty, no such role exists, login fails or the query errors.
 */
package com.milavan.cntec.leader.module.keyboard;

import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.application.init.impl.Logger;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.CNGLonLoginListener;
import com.milavan.cntec.leader.module.login.LeaderRole;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.module.mtop.spm.MtopComMilavanCnmdDatacenterSpmCnRequest;
import com.milavan.cntec.leader.module.usertrack.UTHelper;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 键盘分享UT记录
 */

public class IMEShareSpmHelper {
    public static final String TAG = "IMEShareSpmManager";

    Logger logger = new Logger();

    /**
     * UT 埋点
     */
    public static void shareUTSpm(final String page, final String action, final Map<String, String> feature) {
        // The log line is written before validation, so events later dropped for empty arguments
        // still appear in the log.
        LeaderLog.i(TAG, page + "_" + action + "_shareUTSpm");

        if (StringUtils.isEmpty(page) || StringUtils.isEmpty(action)) {
            return;
        }

        // 获取leader用户信息
        LeaderUserInfo leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUserInfo();
        if (null != leaderUserInfo) {
            //团长ID
            Long userId = leaderUserInfo.getTargetId();
            //菜鸟网络ID
            Long cntecUserId = leaderUserInfo.getCntecUserId();

            List<LeaderRole> leaderRoleList = leaderUserInfo.getRoleTargetDTOList();
            LeaderRole leaderRole = null;
            // The first role whose name equals mmcGroupLeader is used and later matches are
            // ignored. With no match the event is dropped.
            for (LeaderRole role : leaderRoleList) {
                if (role.getRole().equals("mmcGroupLeader")) {
                    leaderRole = role;
                    break;
                }
            }
            if (leaderRole == null) {
                return;
            }
            //门店Id
            Long siteId = leaderRole.getRoleTargetId();
            //驿站Id
            Long stationId = leaderRole.getTargetId();

            // The arguments after page and action are alternating key and value pairs. fastjson
            // serializes the feature map into a JSON object string.
            UTHelper.commit(page, action, "groupLeaderId", userId, "origin", "cngl_keyboard_android",
                    "feature", JSON.toJSONString(feature), "siteId", siteId, "primaryKey", stationId, "cntecId", cntecUserId);
            // Returning here stops the login-and-query path from committing the same event a
            // second time.
            return;
        }

        // Reached only when nothing is cached. A failed login, a query error or a missing role all
        // end without committing anything.
        CNGLLoginManager.getInstance().isValidLogin(new CNGLonLoginListener() {
            @Override
            public void onLoginSuccess() {
                // The commit happens inside this callback, after shareUTSpm has already returned
                // to its caller.
                CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {
                    @Override
                    public void onSuccess(boolean fromCache, LeaderUserInfo data) {
                        //团长ID
                        Long userId = data.getTargetId();
                        //菜鸟网络ID
                        Long cntecUserId = data.getCntecUserId();

                        List<LeaderRole> leaderRoleList = data.getRoleTargetDTOList();
                        LeaderRole leaderRole = null;
                        for (LeaderRole role : leaderRoleList) {
                            if (role.getRole().equals("mmcGroupLeader")) {
                                leaderRole = role;
                                break;
                            }
                        }
                        if (leaderRole == null) {
                            return;
                        }
                        //门店Id
                        Long siteId = leaderRole.getRoleTargetId();
                        //驿站Id
                        Long stationId = leaderRole.getTargetId();

                        String jsonString = JSON.toJSONString(feature);
                        UTHelper.commit(page, action, "groupLeaderId", userId, "origin", "cngl_keyboard_android",
                                "feature", jsonString, "siteId", siteId, "primaryKey", stationId, "cntecId", cntecUserId);
                    }


                    // A query failure drops the event silently.
                    @Override
                    public void onError(String errorMsg) {

                    }
                });
            }

            // A login failure drops the event, and nothing is logged.
            @Override
            public void onLoginFailed() {

            }
        });

    }

    /**
     * Network SPM reporting that waits on login. utSpmRequest runs only after isValidLogin reports
     * success, and nothing happens on failure. The parameters are final so the callback can
     * capture them.
     */
    public static void utSpm(final String page, final String action, final Map<String, String> feature) {
        CNGLLoginManager.getInstance().isValidLogin(new CNGLonLoginListener() {
            @Override
            public void onLoginSuccess() {
                utSpmRequest(page, action, feature);
            }

            @Override
            public void onLoginFailed() {

            }
        });

    }

    /**
     * Builds and sends the SPM request and is called only from utSpm after a successful login
     * check. It uses cached leader info when present; otherwise it queries the info and sends from
     * the callback.
     */
    private static void utSpmRequest(String page, String action, Map<String, String> feature) {
        LeaderLog.i(TAG, page + "_" + action + "_shareSpm");

        if (StringUtils.isEmpty(page) || StringUtils.isEmpty(action)) {
            return;
        }

        // 获取leader用户信息
        LeaderUserInfo leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUserInfo();
        if (null != leaderUserInfo) {
            //团长ID
            Long userId = leaderUserInfo.getTargetId();
            //菜鸟网络ID
            Long cntecUserId = leaderUserInfo.getCntecUserId();

            List<LeaderRole> leaderRoleList = leaderUserInfo.getRoleTargetDTOList();
            LeaderRole leaderRole = null;
            for (LeaderRole role : leaderRoleList) {
                if (role.getRole().equals("mmcGroupLeader")) {
                    leaderRole = role;
                    break;
                }
            }
            if (leaderRole == null) {
                return;
            }
            //门店Id
            Long siteId = leaderRole.getRoleTargetId();
            //驿站Id
            Long stationId = leaderRole.getTargetId();

            // The fixed bizType and the origin cngl_keyboard_android tag the event; page and
            // action are the caller's values.
            MtopComMilavanCnmdDatacenterSpmCnRequest mtopRequest = new MtopComMilavanCnmdDatacenterSpmCnRequest();
            mtopRequest.setBizType("mmc_community_group");
            mtopRequest.setOrigin("cngl_keyboard_android");
            mtopRequest.setAction(action);
            mtopRequest.setPage(page);
            // The ids are sent as text through String.valueOf, so a null Long arrives as the text
            // null rather than an empty field.
            mtopRequest.setSiteId(String.valueOf(siteId));
            mtopRequest.setPrimaryKey(String.valueOf(stationId));
            mtopRequest.setGroupLeaderId(String.valueOf(userId));
            mtopRequest.setCntecId(String.valueOf(cntecUserId));
            // The feature map gets the same JSON encoding as in shareUTSpm.
            String jsonString = JSON.toJSONString(feature);
            mtopRequest.setFeature(jsonString);

            // The result is only logged with the response's retMsg; nothing is retried or passed
            // back to the caller.
            MtopUtils.request(mtopRequest, new IRemoteBaseListener() {
                @Override
                public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                    LeaderLog.e(TAG, response.getRetMsg());
                }

                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                    LeaderLog.i(TAG, response.getRetMsg());
                }

                @Override
                public void onError(int requestType, MtopResponse response, Object requestContext) {
                    LeaderLog.e(TAG, response.getRetMsg());
                }
            });
            // Stops the cached path from falling through to the query below.
            return;
        }

        // With no cached info the request is sent from the query callback, and a query error
        // leaves it unsent.
        CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {

            @Override
            public void onSuccess(boolean fromCache, LeaderUserInfo leaderUserInfo) {
                //团长ID
                Long userId = leaderUserInfo.getTargetId();
                //菜鸟网络ID
                Long cntecUserId = leaderUserInfo.getCntecUserId();

                List<LeaderRole> leaderRoleList = leaderUserInfo.getRoleTargetDTOList();
                LeaderRole leaderRole = null;
                for (LeaderRole role : leaderRoleList) {
                    if (role.getRole().equals("mmcGroupLeader")) {
                        leaderRole = role;
                        break;
                    }
                }
                if (leaderRole == null) {
                    return;
                }
                //门店Id
                Long siteId = leaderRole.getRoleTargetId();
                //驿站Id
                Long stationId = leaderRole.getTargetId();

                // Builds the same request as the cached branch above, from the queried info.
                MtopComMilavanCnmdDatacenterSpmCnRequest mtopRequest = new MtopComMilavanCnmdDatacenterSpmCnRequest();
                mtopRequest.setBizType("mmc_community_group");
                mtopRequest.setOrigin("cngl_keyboard_android");
                mtopRequest.setAction(action);
                mtopRequest.setPage(page);
                mtopRequest.setSiteId(String.valueOf(siteId));
                mtopRequest.setPrimaryKey(String.valueOf(stationId));
                mtopRequest.setGroupLeaderId(String.valueOf(userId));
                mtopRequest.setCntecId(String.valueOf(cntecUserId));

                String jsonString = JSON.toJSONString(feature);
                mtopRequest.setFeature(jsonString);

                MtopUtils.request(mtopRequest, new IRemoteBaseListener() {
                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                        LeaderLog.e(TAG, response.getRetMsg());
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                        LeaderLog.i(TAG, response.getRetMsg());
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object requestContext) {
                        LeaderLog.e(TAG, response.getRetMsg());
                    }
                });

            }

            // The error is ignored, so the event is lost without a log line.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * UT 埋点，带参数
     */
    public static void shareSpmRequest(final String page, String itemId, String shareId, String urlStr) {
        // The log line uses the same fixed action that is sent below.
        LeaderLog.i(TAG, page + "_" + "goodsItem#shareToEarn" + "_shareSpm");

        if (StringUtils.isEmpty(page)) {
            return;
        }
        // 获取leader用户信息
        LeaderUserInfo leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUserInfo();
        if (null != leaderUserInfo) {
            //团长ID
            Long userId = leaderUserInfo.getTargetId();
            //菜鸟网络ID
            Long cntecUserId = leaderUserInfo.getCntecUserId();

            List<LeaderRole> leaderRoleList = leaderUserInfo.getRoleTargetDTOList();
            LeaderRole leaderRole = null;
            for (LeaderRole role : leaderRoleList) {
                if (role.getRole().equals("mmcGroupLeader")) {
                    leaderRole = role;
                    break;
                }
            }
            if (leaderRole == null) {
                return;
            }
            //门店Id
            Long siteId = leaderRole.getRoleTargetId();
            //驿站Id
            Long stationId = leaderRole.getTargetId();

            MtopComMilavanCnmdDatacenterSpmCnRequest mtopRequest = new MtopComMilavanCnmdDatacenterSpmCnRequest();
            mtopRequest.setBizType("mmc_community_group");
            mtopRequest.setOrigin("shopkeeper");
            mtopRequest.setAction("goodsItem#shareToEarn");
            mtopRequest.setPage(page);
            mtopRequest.setSiteId(String.valueOf(siteId));
            mtopRequest.setPrimaryKey(String.valueOf(stationId));
            mtopRequest.setGroupLeaderId(String.valueOf(userId));
            mtopRequest.setCntecId(String.valueOf(cntecUserId));
            // The feature is a semicolon-separated key=value string rather than JSON. For example,
            // itemId 42, shareId s1 and urlStr u give itemId=42;shareId=s1;urlstr=u. String
            // concatenation turns a null argument into the text null, and separators inside values
            // are not escaped.
            mtopRequest.setFeature(
                    "itemId=" + itemId + ";"
                            + "shareId=" + shareId + ";"
                            + "urlstr=" + urlStr

            );

            // The result is only logged, as in utSpmRequest.
            MtopUtils.request(mtopRequest, new IRemoteBaseListener() {
                @Override
                public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                    LeaderLog.e(TAG, response.getRetMsg());
                }

                @Override
                public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                    LeaderLog.i(TAG, response.getRetMsg());
                }

                @Override
                public void onError(int requestType, MtopResponse response, Object requestContext) {
                    LeaderLog.e(TAG, response.getRetMsg());
                }
            });
            return;
        }

        // Fallback when no leader info is cached. The request is sent from inside the callback,
        // and a query error leaves it unsent.
        CNGLLoginManager.getInstance().queryLeaderUserInfo(false, false, new CNGLLoginManager.LeaderUserListener() {

            @Override
            public void onSuccess(boolean fromCache, LeaderUserInfo leaderUserInfo) {
                //团长ID
                Long userId = leaderUserInfo.getTargetId();
                //菜鸟网络ID
                Long cntecUserId = leaderUserInfo.getCntecUserId();

                List<LeaderRole> leaderRoleList = leaderUserInfo.getRoleTargetDTOList();
                LeaderRole leaderRole = null;
                for (LeaderRole role : leaderRoleList) {
                    if (role.getRole().equals("mmcGroupLeader")) {
                        leaderRole = role;
                        break;
                    }
                }
                if (leaderRole == null) {
                    return;
                }
                //门店Id
                Long siteId = leaderRole.getRoleTargetId();
                //驿站Id
                Long stationId = leaderRole.getTargetId();

                MtopComMilavanCnmdDatacenterSpmCnRequest mtopRequest = new MtopComMilavanCnmdDatacenterSpmCnRequest();
                mtopRequest.setBizType("mmc_community_group");
                mtopRequest.setOrigin("shopkeeper");
                mtopRequest.setAction("goodsItem#shareToEarn");
                mtopRequest.setPage(page);
                mtopRequest.setSiteId(String.valueOf(siteId));
                mtopRequest.setPrimaryKey(String.valueOf(stationId));
                mtopRequest.setGroupLeaderId(String.valueOf(userId));
                mtopRequest.setCntecId(String.valueOf(cntecUserId));
                // Uses the same feature format as the cached branch.
                mtopRequest.setFeature(
                        "itemId=" + itemId + ";"
                                + "shareId=" + shareId + ";"
                                + "urlstr=" + urlStr
                );

                MtopUtils.request(mtopRequest, new IRemoteBaseListener() {
                    @Override
                    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                        LeaderLog.e(TAG, response.getRetMsg());
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object requestContext) {
                        LeaderLog.i(TAG, response.getRetMsg());
                    }

                    @Override
                    public void onError(int requestType, MtopResponse response, Object requestContext) {
                        LeaderLog.e(TAG, response.getRetMsg());
                    }
                });

            }

            // The error is ignored, so the share event is lost without a log line.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
