/*
 * Opens account-centre pages in a web view and keeps a cached copy of the signed-in user's mobile
 * and nick, refreshed in the background. getCnUserInfo returns the cache at once and starts a
 * refresh whenever a session exists; logout bumps a counter and clears the cache, so a refresh
 * begun before the logout cannot fill it again.
 */
package com.milavan.cnloginsdk;

import android.content.Context;

import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.customer.sdk.manager.LogoutManager;
import com.milavan.cnloginsdk.customer.x.CnMemberServices;
import com.milavan.cnloginsdk.customer.x.LoginInfoContainer;
import com.milavan.cnloginsdk.customer.x.config.Config;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.responseData.CnUserInfo;
import com.milavan.cnloginsdk.ui.activity.WebViewActivity;

/**
 * Account entry of the legacy SDK generation, on top of the current session.
 */
public class CNLoginManager {
    private static final String ACCOUNT_PAGE_ONLINE = "https://i.login.example/setting/";
    private static final String ACCOUNT_PAGE_PRE = "https://pre-i.login.example/setting/";

    /**
     * Written by refresh callbacks and read outside the lock, hence volatile.
     */
    private static volatile CnUserInfo cnUserInfo;
    /**
     * Counts logouts; a refresh stores its answer only if the count still equals the value read
     * when it started.
     */
    private static int logoutCount;

    /**
     * Opens an account page (e.g. "AccountList") of the account centre.
     */
    public static void navByScene(Context context, String scene) {
        // Every environment other than ONLINE, DAILY included, uses the pre page.
        String base = CNSDKConfig.getCnEvnEnum() == CNEvnEnum.ONLINE ? ACCOUNT_PAGE_ONLINE : ACCOUNT_PAGE_PRE;
        // scene is appended as given, without URL encoding.
        WebViewActivity.openUrl(context, base + "?scene=" + scene, null);
    }

    /**
     * The user last read from the account centre (empty before the first answer, which this
     * call asks for while a session exists).
     */
    public static CnUserInfo getCnUserInfo() {
        // Read before the request, so the answer of this call only shows up on a later call.
        CnUserInfo current = cnUserInfo;
        final int generation;
        synchronized (CNLoginManager.class) {
            generation = logoutCount;
        }
        if (LoginInfoContainer.getSessionInfo() != null) {
            CnMemberServices.getUserCenterService().getAccountInfo(new RpcCallback<CnmAccountInfo>() {
                @Override
                public void onCompletion(ResponseResult<CnmAccountInfo> result) {
                    if (result.isSuccess() && result.getData() != null) {
                        CnUserInfo info = new CnUserInfo();
                        info.setMobile(result.getData().getMobile());
                        info.setNick(result.getData().getNick());
                        synchronized (CNLoginManager.class) {
                            if (generation == logoutCount) {
                                cnUserInfo = info;
                            }
                        }
                    }
                }
            });
        }
        // Never returns null: an empty user is returned before the first answer and after logout.
        return current == null ? new CnUserInfo() : current;
    }

    public static void logout(CnLogoutCallback<Boolean> callback) {
        synchronized (CNLoginManager.class) {
            // Changed under the same lock as the callback's check, so a refresh either lands first
            // and is cleared here or is dropped.
            logoutCount++;
            cnUserInfo = null;
        }
        LogoutManager.logout(Config.context);
        if (callback != null) {
            // Success is reported once LogoutManager.logout returns, without checking any result.
            callback.onSuccess(true);
        }
    }
}
