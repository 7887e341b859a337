/*
 * Opens URLs from mini-apps by firing a VIEW intent. When a handler exists and the share options
 * carry a shareId, it also reports the share to a data-center endpoint. openURL checks resolution
 * through the application's package manager before starting the activity, and shows a toast when
 * nothing can handle the link. For a handled link it then calls shareSpm, which picks the user's
 * group-leader role and builds the tracking request. The report is sent asynchronously, and its
 * outcome is only logged.
 */
package com.milavan.cntec.leader.module.triver.proxy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.application.init.impl.Logger;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.login.CNGLLoginManager;
import com.milavan.cntec.leader.module.login.LeaderRole;
import com.milavan.cntec.leader.module.login.LeaderUserInfo;
import com.milavan.cntec.leader.module.triver.proxy.share.MtopComMilavanCnmdDatacenterSpmRequest;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.UIUtils;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * router proxy implementation
 */
public class RouterProxyImpl implements IRouterProxy {
    public static final String TAG = "RouterProxyImpl";
    Logger logger = new Logger();

    @Override
    public void openURL(Context context, Page page, String url, Bundle options, Bundle requestData) {
        Intent intent;
        try {
            intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(url));
            // NEW_TASK lets the start succeed even when the given context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A null result means no installed activity can handle the intent, which leads to the
            // toast branch.
            if (MainApplication.getInstance().getPackageManager().resolveActivity(intent, 0x00010000) != null) {
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    logger.loge(TAG, ex.getMessage());
                }
                // Tracking still runs if startActivity threw, because that exception is caught and
                // logged just above.
                shareSpm(options, url);
            } else {
                // A weixin: link gets a dedicated share-failed message, and any other unhandled
                // URL gets a generic failure toast.
                if (url.contains("weixin://")) {
                    UIUtils.showToast("未安装微信，分享失败");
                } else {
                    UIUtils.showToast("跳转失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a share only when options carry a non-empty shareId and the URL is non-empty;
     * otherwise it returns without sending a request.
     */
    private void shareSpm(Bundle options, String url) {
        String shareId = options == null ? null : options.getString("shareId");
        if (StringUtils.isEmpty(shareId) || StringUtils.isEmpty(url)) {
            return;
        }
        // If the user info or its role list is null, the resulting exception is caught in openURL,
        // so no report is sent.
        LeaderUserInfo leaderUserInfo = CNGLLoginManager.getInstance().getLeaderUserInfo();
        Long id = leaderUserInfo.getTargetId();
        leaderUserInfo.getCntecUserId();
        List<LeaderRole> roleTargetDTOList = leaderUserInfo.getRoleTargetDTOList();
        LeaderRole role = null;
        // The first role named mmcGroupLeader is used; with no such role the share is not
        // reported.
        for (LeaderRole roleTargetDTO : roleTargetDTOList) {
            if (roleTargetDTO.getRole().equals("mmcGroupLeader")) {
                role = roleTargetDTO;
                break;
            }
        }
        if (role == null) {
            return;
        }
        // Example: a role with roleTargetId 12 and targetId 34, and a user targetId 56, give
        // siteId "12", primaryKey "34" and groupLeaderId "56". A null Long becomes the string
        // "null".
        Long siteId = role.getRoleTargetId();
        Long primaryKey = role.getTargetId();
        MtopComMilavanCnmdDatacenterSpmRequest spmRequest = new MtopComMilavanCnmdDatacenterSpmRequest();
        spmRequest.setBizType("mmc_community_group");
        spmRequest.setOrigin("shopkeeper");
        spmRequest.setAction("goodsItem#shareToEarn");
        spmRequest.setPage("triver_router");
        spmRequest.setSiteId(String.valueOf(siteId));
        spmRequest.setPrimaryKey(String.valueOf(primaryKey));
        spmRequest.setGroupLeaderId(String.valueOf(id));
        // Example: shareId "abc" and url "u1" give the feature "shareId=abc|urlstru1".
        spmRequest.setFeature("shareId=" + shareId + "|urlstr" + url);
        // Each callback only logs the returned message, so a failed report has no effect on the
        // navigation that already happened.
        MtopUtils.request(spmRequest, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                LeaderLog.e(TAG, mtopResponse.getRetMsg());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                LeaderLog.i(TAG, mtopResponse.getRetMsg());
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                LeaderLog.e(TAG, mtopResponse.getRetMsg());
            }
        });
    }
}
